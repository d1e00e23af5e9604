/*
 * Converts byte-count progress from the model download into a whole percentage for the
 * interactive-segmentation callback.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;

class DownloadProgressListener implements AIModelDownloadListener {

    final AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback callback;

    DownloadProgressListener(AIInteractiveSegAnalyzerFactory factory, AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProcess(long alreadyDownLength, long totalLength) {
        // The zero check skips reports with an unknown total; for example, 512 of 2048 bytes gives
        // 25.0, which is truncated to 25.
        if (callback != null && totalLength != 0) {
            callback.onDownloadProgress((int) (alreadyDownLength * 100.0 / totalLength));
        }
    }
}
