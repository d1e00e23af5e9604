/*
 * Bridges the SDK time-lapse analyzer factory to an HVEAIInitialCallback for ImageTimeLapseEngine.
 * It forwards download progress and errors, reports success when onDownloadSuccess fires, and
 * stores the created analyzer on the engine. Creation time is added to the engine's totalCostTime,
 * which TimeLapseEncoderListener later reports and resets.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import com.huawei.hms.videoeditor.ai.HVEAIError;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzerFactory;

public class ImageTimeLapseInitCallback implements AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback {
    public final ImageTimeLapseEngine engine;
    public final HVEAIInitialCallback callback;
    public final long startTime;
    public long downloadStartTime;

    public ImageTimeLapseInitCallback(ImageTimeLapseEngine engine, HVEAIInitialCallback callback, long startTime) {
        this.engine = engine;
        this.callback = callback;
        this.startTime = startTime;
        // downloadStartTime is taken here, apart from the startTime passed in, so download cost
        // and creation cost are measured from different moments.
        this.downloadStartTime = System.currentTimeMillis();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(HVEAIError.AI_ERROR_MODEL_DOWNLOAD_FAIL, errorMessage);
        }
    }

    @Override
    public void onDownloadSuccess() {
        AppLogger.d("ImageTimeLapseEngine", "ImageTimeLapse apk download success.");
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onDownloadProgress(int value) {
        if (callback != null) {
            callback.onProgress(value);
        }

        // A progress value of 100 sends the download analytics event with the time since
        // construction.
        if (value == 100) {
            long downloadCostTime = System.currentTimeMillis() - downloadStartTime;
            AnalyticsEvent.report(true, "AiTimeLapse_modelDownload", 0D, "", 1D,
                "", downloadCostTime);
        }
    }

    @Override
    public void createImageTimeLapseAnalyzer(AIImageTimeLapseAnalyzer aiImageTimeLapseAnalyzer) {
        // The analyzer is kept only when a callback is also present; otherwise the engine's
        // analyzer is cleared, and a failure is reported when a callback exists.
        if (aiImageTimeLapseAnalyzer != null && callback != null) {
            engine.analyzer = aiImageTimeLapseAnalyzer;
            long costTime = System.currentTimeMillis() - startTime;
            AppLogger.d("ImageTimeLapseEngine", "initialize cost:" + costTime);
            // Creation cost is folded into the running total that the encoder listener passes to
            // onSuccess.
            engine.totalCostTime += costTime;
        } else {
            engine.analyzer = null;
            if (callback != null) {
                callback.onError(HVEAIError.AI_ERROR_MODEL_DOWNLOAD_FAIL,
                    "create ImageTimeLapse engine failed");
            }
        }
    }
}
