package com.huawei.hms.videoeditor.ai.http.download;

import java.io.File;

/**
 * Download listener
 *
 */
public interface DownLoadEventListener {
    void onCompleted(DownloadInfo downloadInfo);
    // Download progress
    void onProgressUpdate(int progress);
    // Download error
    void onError(Exception e);
    // Download interrupted
    void onInterrupted(int errorCode);

    /**
     * Called instead of starting a download when a regular file already exists at the target path.
     */
    void onDownloadExists(File file);
}
