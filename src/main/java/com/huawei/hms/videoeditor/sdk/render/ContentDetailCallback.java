/*
 * Handles the reply to a material content-detail request and drives the next steps. If the reply
 * has content, it starts a download-URL query for the first item through DownloadUrlCallback,
 * whose results reach the shared MaterialDownloader. An empty reply or a network error re-sends
 * the same event through the request registered with setRequest, up to a fixed number of times,
 * before the downloader is told of the failure. setRequest must be called before replies arrive;
 * otherwise retries and content handling stop without any notice. The two retry counters belong to
 * this instance and are never reset.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.InnerEvent;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.InnerResponse;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorCodeEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsNetworkClient;
import com.huawei.hms.videoeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.contentdetail.ContentDetailEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.contentdetail.ContentDetailReq;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.contentdetail.ContentDetailResp;
import com.huawei.hms.videoeditor.sdk.materials.network.request.DownloadUrlRequest;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentList;
import com.huawei.hms.videoeditor.sdk.materials.network.utils.DataConvert;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.sdk.util.TimeRecorder;

import java.lang.ref.WeakReference;
import java.util.List;

public class ContentDetailCallback implements HttpCallBackListener {
    /**
     * Package-visible so DownloadUrlCallback can pass its results and errors on to it.
     */
    MaterialDownloader downloader;

    /**
     * Weak, so this callback does not keep the request alive; if the request has been collected,
     * replies are dropped.
     */
    private WeakReference<ContentDetailReq> requestRef;

    private TimeRecorder reporter;

    /**
     * Index 0 counts network errors and index 1 counts empty replies. Index 1 starts at 1, so
     * empty replies get fewer retries.
     */
    private final int[] retryCounts = new int[] {0, 1};

    /**
     * The detailEvent argument is not stored, because each reply brings its event back.
     */
    public ContentDetailCallback(ContentDetailEvent detailEvent, TimeRecorder reporter,
                                 MaterialDownloader downloader) {
        this.downloader = downloader;
        this.reporter = reporter;
    }

    @Override
    public void onComplete(InnerEvent eventBase, InnerResponse respBase) {
        ContentDetailEvent detailEvent = (ContentDetailEvent) eventBase;
        ContentDetailResp cutContentResp = (ContentDetailResp) respBase;
        SmartLog.d("MaterialDetailReq", "cutContent value is : " + detailEvent);
        SmartLog.d("MaterialDetailReq", "cutContentResp value is : " + cutContentResp);

        // A null reply fails at once with code 14 and is not retried.
        if (cutContentResp == null) {
            SmartLog.e("MaterialDetailReq", "response is null");
            Exception exception = new MaterialsException("cutContent is null", 14L);
            downloader.handleError(exception);
            ErrorCodeEvent.report(String.valueOf(14));
            return;
        }

        if (null == requestRef) {
            return;
        }
        ContentDetailReq request = requestRef.get();
        if (null == request) {
            return;
        }
        MaterialsCutContentList contentList = new MaterialsCutContentList();
        contentList.setContents(DataConvert.contentResp2MTSContents(cutContentResp));
        contentList.setResultCode(0);
        List<MaterialsCutContent> materialslist = contentList.getContents();

        // The counter starts at 1, so the first empty reply reads 1 and retries, and the second
        // reads 2 and fails with code -1: one retry in all.
        if (materialslist.isEmpty()) {
            int count = retryCounts[1];
            retryCounts[1] = count + 1;
            if (count >= 2) {
                Exception exception = new MaterialsException("No material found", -1L);
                downloader.handleError(exception);
            } else {
                // Marks the re-sent event with data source 1003 and records its send time under a
                // key made from the event's text.
                detailEvent.setDataFrom(1003);
                String key = ScriptableEffectStore.getInstance().generateKey(detailEvent.toString());
                request.columnDetailReqAsync(detailEvent);
                reporter.recordRequestTime(key, System.currentTimeMillis());
            }
            return;
        }

        // Only the first item is downloaded; any others are ignored.
        MaterialsCutContent content = materialslist.get(0);

        DownloadUrlRequest queryDownloadRequest = new DownloadUrlRequest();
        queryDownloadRequest.setContentId(content.getContentId());
        MaterialsNetworkClient.queryDownloadUrl(queryDownloadRequest, new DownloadUrlCallback(this, content));
    }

    @Override
    public void onError(InnerEvent eventBase, long errCode, String errMsg) {
        ContentDetailEvent detailEvent = (ContentDetailEvent) eventBase;

        SmartLog.e("MaterialDetailReq", "response is null");
        SmartLog.e("MaterialDetailReq", "get materials failed: " + errCode);
        // The counter starts at 0, so errors read as 0 and 1 are retried, and the third fails with
        // code 2 and reports the server's errCode: two retries in all.
        int count = retryCounts[0];
        retryCounts[0] = count + 1;
        if (count >= 2) {
            Exception exception = new MaterialsException(errMsg, 2L);
            downloader.handleError(exception);
            ErrorCodeEvent.report(String.valueOf(errCode));
            return;
        }

        detailEvent.setDataFrom(1003);
        // The counter has already advanced at this point, even when the request is gone and
        // nothing is re-sent.
        if (null == requestRef) {
            return;
        }
        ContentDetailReq request = requestRef.get();
        if (null == request) {
            return;
        }
        String key = ScriptableEffectStore.getInstance().generateKey(detailEvent.toString());
        request.columnDetailReqAsync(detailEvent);
        reporter.recordRequestTime(key, System.currentTimeMillis());
        SmartLog.i("MaterialDetailReq",
            "queryColumnListEvent value is : " + detailEvent);
    }

    public void setRequest(ContentDetailReq reg) {
        this.requestRef = new WeakReference<>(reg);
    }
}
