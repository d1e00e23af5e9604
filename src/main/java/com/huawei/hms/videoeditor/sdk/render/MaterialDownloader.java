/*
 * Turns a content item with a known download URL into a file download and reports the outcome.
 * handleFinish copies the URL, the key, and any non-empty checksum and update time onto the item.
 * It then starts a timing record keyed by content id and passes a download request to
 * MaterialsNetworkClient with a QueryDownloadCallback. That callback, and ContentDetailCallback
 * through DownloadUrlCallback, report results back through the listener and reportDownload.
 * handleError only forwards a failure to the listener.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.materials.HVEDownloadMaterialListener;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.DownloadEvent;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.DownloadStatEvent;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorCodeEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsNetworkClient;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadRequest;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownloadInfo;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;

public class MaterialDownloader {
    /**
     * Package-visible so the callbacks can reach the listener.
     */
    HVEDownloadMaterialListener listener;

    public MaterialDownloader(HVEDownloadMaterialListener listener) {
        this.listener = listener;
    }

    public void handleFinish(MaterialsCutContent content, MaterialsDownloadInfo value) {
        SmartLog.i("QueryDownloadListener", "onFinish");
        // Creates the DownloadEvent that reportDownload later finds by the same content id, so the
        // end time has a start to pair with.
        DownloadEvent.create(content.getContentId()).setStartTime(System.currentTimeMillis());
        content.setDownloadUrl(value.getDownloadUrl());
        content.setEncryptionKey(value.getEncryptionKey());
        // Empty values leave the item's existing checksum or update time in place.
        if (!TextUtils.isEmpty(value.getChecksum())) {
            content.setChecksum(value.getChecksum());
        }
        if (!TextUtils.isEmpty(value.getUpdateTime())) {
            content.setUpdateTime(value.getUpdateTime());
        }

        MaterialsDownloadRequest request = new MaterialsDownloadRequest();
        request.setType(content.getType());
        request.setContext(HVEEditorLibraryApplication.getContext());
        request.setUrl(content.getDownloadUrl());
        request.setContentId(content.getContentId());
        request.setCategoryId(content.getCategoryId());
        request.setCategoryName(content.getCategoryName());
        request.setContentName(content.getContentName());
        request.setChecksum(content.getChecksum());
        request.setEncryptionKey(content.getEncryptionKey());
        // Unzipping is requested, so QueryDownloadCallback signals success from
        // onDecompressionSuccess rather than when the download finishes.
        request.setNeedUnzip(true);

        MaterialsNetworkClient.download(request, new QueryDownloadCallback(this, content, request));
    }

    public void handleError(Exception error) {
        LogHelper.logException(error, LogHelper.newBuilder("onError:"), "QueryDownloadListener");
        listener.onFailed(error);
    }

    /**
     * Closes the timing record if one exists for the content id; without one, only the error code
     * is reported. errCode 0 means success and sends no error report.
     */
    final void reportDownload(MaterialsDownloadRequest request, File file, boolean isSuccess, int errCode) {
        DownloadEvent reporter = DownloadEvent.get(request.getContentId());
        if (reporter != null) {
            reporter.setEndTime(System.currentTimeMillis());
            reporter.report(file, request, isSuccess, errCode);
            // Failed type-13 downloads also send a statistics event covering the time from the
            // recorded start until now.
            if (!isSuccess && request.getType() == 13) {
                DownloadStatEvent.report(request.getContentId(), reporter.getStartTime(), System.currentTimeMillis(),
                    0, isSuccess, errCode);
            }
        }

        if (errCode != 0) {
            ErrorCodeEvent.report(String.valueOf(errCode));
        }
    }
}
