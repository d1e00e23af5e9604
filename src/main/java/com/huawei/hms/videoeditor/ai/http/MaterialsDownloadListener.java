package com.huawei.hms.videoeditor.ai.http;

import java.io.File;
import java.io.IOException;

/**
 * MaterialsDownloadListener
 */

public interface MaterialsDownloadListener {
    /**
     * onDownloadExists

     */
    void onDownloadExists(File file);

    /**
     * onDownloading

     */
    void onDownloading(int progress);

    /**
     * onDecompressionSuccess

     */
    void onDecompressionSuccess(String path);

    /**
     * onDownloadSuccess

     */
    void onDownloadSuccess(File file) throws IOException;

    /**
     * onDownloadFailed

     */
    void onDownloadFailed(Exception e);
}
