/*
 * Receives the outcome of an asynchronous beauty-analyzer creation. The created analyzer is stored
 * on the owning engine. Download success or failure is logged with the time elapsed since
 * construction and passed to the optional initial callback. The start time must be taken when the
 * request is made, because both log lines subtract it from the current time.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzerFactory;

public class BeautyAnalyzerCallback implements AIBeautyAnalyzerFactory.AIBeautyCallback {

    public final AiBeautyEngine holder;

    public final long startTimeMillis;

    public final HVEAIInitialCallback callback;

    public BeautyAnalyzerCallback(AiBeautyEngine holder, long time, HVEAIInitialCallback callback) {
        this.holder = holder;
        this.startTimeMillis = time;
        this.callback = callback;
    }

    @Override
    public void createBeautyAnalyzer(AIBeautyAnalyzer createBeautyAnalyzer) {
        AppLogger.debug("BeautyEngine", " createBeautyAnalyzer：");
        if (createBeautyAnalyzer != null) {
            // Hands the analyzer to the engine by writing its field directly; a null argument
            // clears any analyzer held before.
            holder.beautyAnalyzer = createBeautyAnalyzer;
        } else {
            holder.beautyAnalyzer = null;
        }
    }

    @Override
    public void onDownloadProgress(int alreadyDownLength) {
    }

    @Override
    public void onError(int i, String s) {
        AppLogger.debug("BeautyEngine", " onError duration："
                + (System.currentTimeMillis() - startTimeMillis));
        if (callback != null) {
            callback.onError(i, s);
        }
        // Failures are also reported to analytics with a false success flag, and the same code is
        // passed to the trace record.
        AnalyticsEvent.report(false, "AiBeautify_apkDownload", 0.000, "22220", 1.000, "", 0.000);
        AnalyticsTrace.record("22220");
    }

    @Override
    public void onDownloadSuccess() {
        AppLogger.debug("BeautyEngine", "onDownloadSuccess duration："
                + (System.currentTimeMillis() - startTimeMillis));
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
