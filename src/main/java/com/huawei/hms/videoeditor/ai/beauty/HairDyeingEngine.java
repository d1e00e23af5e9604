/*
 * Wraps the SDK hair-dye analyzer. initialize asks the factory for an analyzer,
 * HairDyeInitCallback stores it in the analyzer field, hairDye recolors an image through it, and
 * release stops and drops it. hairDye delivers its result only through the process callback, not
 * through its return value.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.HVEAIError;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.AIHairDyeAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.AIHairDyeAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.AIHairDyeing;

import java.util.ArrayList;
import java.util.List;

/**
 * Hair dyeing engine.
 *
 */
public class HairDyeingEngine {

    /**
     * Null until HairDyeInitCallback.createAnalyzer supplies one, and null again after release;
     * hairDye returns early while it is null.
     */
    public AIHairDyeAnalyzer analyzer;

    /**
     * @param callback callback engine initialize.
     */
    public synchronized void initialize(HVEAIInitialCallback callback) {
        AppLogger.d("HairDyeingEngine", "initialize start.");
        // The analyzer is not assigned here; it arrives through HairDyeInitCallback, and until
        // then hairDye returns early.
        AIHairDyeAnalyzerFactory.getInstance().getImageSegAnalyzer(new HairDyeInitCallback(this, callback));
        AppLogger.d("HairDyeingEngine", "initialize is finished.");
    }

    /**
     * @param originImg      origin image bitmap
     * @param colorImg       colorImg bitmap
     * @param callback       callback hairDye status and resultImage
     * @return always null
     */
    public synchronized Bitmap hairDye(Bitmap originImg, Bitmap colorImg, HVEAIProcessCallback<Bitmap> callback) {
        AppLogger.d("HairDyeingEngine", "hairDyeing start.");
        // With no analyzer the callback is not invoked, so the caller gets neither success nor
        // error.
        if (null == analyzer) {
            AppLogger.w("HairDyeingEngine", "asyncHairDyeing: hairDyeAnalyzer is null.");
            return null;
        }
        // Start time for the dyeing cost that is logged on success.
        final long s = System.currentTimeMillis();
        analyzer.asyncAnalyseFrame(AIFrame.fromBitmap(originImg), colorImg, 0, false)
                .addOnSuccessListener(result -> {
                    // A null result list is only logged; no callback fires.
                    if (result == null) {
                        AppLogger.w("HairDyeingEngine", "null List.");
                        return;
                    }
                    List<AIHairDyeing> list = new ArrayList<>(result);
                    if (list.size() > 0) {
                        // Only the first analysis result is used, and its getMasks bitmap is what
                        // onSuccess receives.
                        Bitmap bitmap = list.get(0).getMasks();
                        AppLogger.d("HairDyeingEngine", "asyncAnalyseFrame: success");
                        long s2 = System.currentTimeMillis();
                        AppLogger.i("HairDyeingEngine", "dyeing cost: " + (s2 - s));
                        callback.onSuccess(bitmap);
                    } else {
                        callback.onError(HVEAIError.AI_ERROR_UNKNOWN, "AI_ERROR_UNKNOWN");
                    }
                })
                .addOnFailureListener(e -> {
                    AppLogger.w("HairDyeingEngine", e.getMessage());
                    // Every failure is reported as AI_ERROR_UNKNOWN with the exception's message.
                    callback.onError(HVEAIError.AI_ERROR_UNKNOWN, e.getMessage());
                });
        AppLogger.d("HairDyeingEngine", "hairDyeing finished.");
        return null;
    }


    public synchronized void release() {
        // Stopping and nulling the analyzer makes later hairDye calls return early until
        // initialize runs again and a new analyzer arrives.
        if (null != analyzer) {
            analyzer.stop();
            analyzer = null;
        }
    }

}
