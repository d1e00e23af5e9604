/*
 * Receives the download-URL query result for one content item picked by ContentDetailCallback and
 * hands it to that callback's MaterialDownloader. On success, handleFinish gets the item and its
 * download info and starts the file download. On failure, the error goes to handleError.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCallback;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownloadInfo;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class DownloadUrlCallback implements MaterialsCallback {
    final ContentDetailCallback parent;
    final MaterialsCutContent content;

    DownloadUrlCallback(ContentDetailCallback parent, MaterialsCutContent content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void onError(Exception error) {
        LogHelper.logConcat(error.getMessage(), "Exception : Download Failed ", "MaterialDetailReq");
        parent.downloader.handleError(error);
    }

    @Override
    public void onFinish(Object obj) {
        // The result is expected to be a MaterialsDownloadInfo; any other type throws
        // ClassCastException.
        MaterialsDownloadInfo value = (MaterialsDownloadInfo) obj;

        SmartLog.i("MaterialDetailReq", "getDownLoadUrlById success");

        parent.downloader.handleFinish(content, value);
    }
}
