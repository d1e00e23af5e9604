/*
 * Callback that receives the bytes downloaded so far and the total byte count of a model download.
 */
package com.huawei.hms.videoeditor.ai.download;

/**
 * Progress of a model download
 */
public interface AIModelDownloadListener {
    void onProcess(long alreadyDownLength, long totalLength);
}
