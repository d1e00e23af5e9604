/*
 * Relays hair-dye analyzer creation events from the SDK factory to an HVEAIInitialCallback and
 * stores the created analyzer on the HairDyeingEngine. HairDyeingEngine.initialize builds one per
 * call. Progress is forwarded as it arrives, and success is signalled only once createAnalyzer
 * receives an analyzer.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import com.huawei.hms.videoeditor.ai.HVEAIError;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.AIHairDyeAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.AIHairDyeAnalyzerFactory;

public class HairDyeInitCallback implements AIHairDyeAnalyzerFactory.AIDownloadCallback {
    public final HairDyeingEngine engine;
    public final HVEAIInitialCallback callback;
    /**
     * Set at construction; the analytics report at 100 percent measures download time from here.
     */
    public long startTime;

    public HairDyeInitCallback(HairDyeingEngine engine, HVEAIInitialCallback callback) {
        this.engine = engine;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onDownloadProgress(int status) {
        AppLogger.d("HairDyeingEngine", "initialize: AIDownloadCallback onDownloadProgress = " + status);
        if (callback != null) {
            callback.onProgress(status);
        }
        if (status == 100) {
            AnalyticsEvent.report(true, "AiHair_modelDownload", 0D, "", 1D,"", System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public void onDownloadSuccess() {
        AppLogger.d("HairDyeingEngine", "initialize: AIDownloadCallback onDownloadSuccess");
    }

    @Override
    public void onError(int errorCode, String message) {
        // Any SDK error code is reported as AI_ERROR_MODEL_DOWNLOAD_FAIL; only the message is
        // passed on.
        AppLogger.w("HairDyeingEngine", "initialize: AIHairDyeAnalyzer create failed.");
        if (callback != null) {
            callback.onError(HVEAIError.AI_ERROR_MODEL_DOWNLOAD_FAIL, message);
        }
    }

    @Override
    public void createAnalyzer(AIHairDyeAnalyzer analyzer) {
        // The analyzer is stored only when a callback is also present; with a null callback the
        // engine's analyzer is cleared even if one was created. onProgress(100) is sent before
        // onSuccess.
        if (analyzer != null && callback != null) {
            engine.analyzer = analyzer;
            callback.onProgress(100);
            callback.onSuccess();
            AppLogger.d("HairDyeingEngine", "initialize: AIHairDyeAnalyzer create success.");
        } else {
            engine.analyzer = null;
            if (callback != null) {
                callback.onError(HVEAIError.AI_ERROR_UNKNOWN, "create hairDyeAnalyzer failed.");
            }
        }
    }
}
