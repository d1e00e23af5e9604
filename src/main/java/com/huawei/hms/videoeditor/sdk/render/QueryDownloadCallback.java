/*
 * Listens to one material file download started by MaterialDownloader. Progress and failure go to
 * the downloader's listener when it has one. Completion is taken from the decompression step: it
 * gives the listener the unpacked path, stores the item with that path in MaterialStore, and
 * reports success. Failure is reported with code 14 and no file.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadRequest;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.store.MaterialStore;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;

class QueryDownloadCallback implements MaterialsDownloadListener {
    final MaterialDownloader downloader;

    final MaterialsCutContent content;

    final MaterialsDownloadRequest request;

    QueryDownloadCallback(MaterialDownloader downloader, MaterialsCutContent content,
        MaterialsDownloadRequest request) {
        this.downloader = downloader;
        this.content = content;
        this.request = request;
    }

    @Override
    public void onDownloadSuccess(File value) {
        // Only logs; the success path runs after decompression instead.
        SmartLog.d("QueryDownloadListener", "onDownloadSuccess value is");
    }

    @Override
    public void onDecompressionSuccess(String value) {
        SmartLog.d("QueryDownloadListener", "onDecompressionSuccess value is : " + value);
        if (downloader.listener != null) {
            downloader.listener.onSuccess(value);
        }
        // The local path is set before saving, so the stored record points at the unpacked files.
        content.setLocalPath(value);
        new MaterialStore().save(content);
        downloader.reportDownload(request, new File(value), true, 0);
    }

    @Override
    public void onDownloading(int progress) {
        LogHelper.logValue("onDownloading: ", progress, "QueryDownloadListener");
        if (downloader.listener != null) {
            downloader.listener.onProgress(progress);
        }
    }

    @Override
    public void onDownloadFailed(Exception exception) {
        SmartLog.d("QueryDownloadListener", "onDownloadFailed value is : " + exception.getMessage());
        if (downloader.listener != null) {
            downloader.listener.onFailed(exception);
        }
        // Passes no file and a fixed code 14, whatever the exception was.
        downloader.reportDownload(request, null, false, 14);
    }
}
