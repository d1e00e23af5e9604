/*
 * Declares only the nested callback through which a segmentation model's download progress reaches
 * the caller as an int.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

/**
 * Factory of the interactive segmentation analyzer
 */
public class AIInteractiveSegAnalyzerFactory {
    /**
     * Model download progress, in percent
     */
    public interface AIInteractiveSegCallback {
        void onDownloadProgress(int progress);
    }
}
