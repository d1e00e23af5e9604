/*
 * Receives image-segmentation analyzer creation and model download events for HeadSegEngine,
 * stores the analyzer on the engine, and relays progress, success and errors to an
 * HVEAIInitialCallback. Success is tied to onDownloadSuccess, while createImageSegAnalyzer only
 * stores the analyzer or reports a failure.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import com.huawei.hms.videoeditor.ai.HVEAIError;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.sdk.imageseg.AIImageSegAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.imageseg.AIImageSegAnalyzerFactory;

public class HeadSegInitCallback2 implements AIImageSegAnalyzerFactory.AIImageSegCallback {
    public final HeadSegEngine engine;
    public final HVEAIInitialCallback callback;
    /**
     * Start of initialize, supplied by the engine; used for the creation cost log.
     */
    public final long startTime;
    /**
     * Event name for the analytics report at 100 percent; HeadSegEngine passes its model download
     * name.
     */
    public final String tag;
    /**
     * Taken at construction; the download cost at 100 percent is measured from here.
     */
    public long downloadStartTime;

    public HeadSegInitCallback2(HeadSegEngine engine, HVEAIInitialCallback callback, long startTime, String tag) {
        this.engine = engine;
        this.callback = callback;
        this.startTime = startTime;
        this.tag = tag;
        this.downloadStartTime = System.currentTimeMillis();
    }

    @Override
    public void createImageSegAnalyzer(AIImageSegAnalyzer aiImageSegAnalyzer) {
        // The analyzer is kept whenever one is created. Success is not reported here;
        // onSuccess comes from onDownloadSuccess.
        if (aiImageSegAnalyzer != null) {
            engine.analyzer = aiImageSegAnalyzer;
            long costTime = System.currentTimeMillis() - startTime;
            AppLogger.d("HeadSegEngine", "initialize cost:" + costTime);
        } else {
            engine.analyzer = null;
            if (callback != null) {
                callback.onError(HVEAIError.AI_ERROR_MODEL_DOWNLOAD_FAIL, "create engine failed");
            }
        }
    }

    @Override
    public void onDownloadProgress(int value) {
        if (callback != null) {
            callback.onProgress(value);
        }
        // Each progress value of 100 sends one analytics report and one log with the elapsed
        // download time.
        if (value == 100) {
            long downloadCostTime = System.currentTimeMillis() - downloadStartTime;
            AnalyticsEvent.report(true, tag, 0D, "", 1D, "", downloadCostTime);
            AppLogger.d("HeadSegEngine", "download success cost:" + downloadCostTime);
        }
    }

    @Override
    public void onDownloadSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorNum, String errorMsg) {
        if (callback != null) {
            // The SDK error number is dropped; every error is reported as a model download
            // failure.
            callback.onError(HVEAIError.AI_ERROR_MODEL_DOWNLOAD_FAIL, errorMsg);
        }
    }
}
