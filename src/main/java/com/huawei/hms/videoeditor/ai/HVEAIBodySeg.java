/*
 * Runs head/body segmentation on bitmaps through a HeadSegEngine. initEngine and process pass the
 * work to the engine with callback adapters that also receive this instance. process first checks
 * the bitmap and the engine, reporting failures with status codes 05 and 01 through reportEvent.
 * Results reach the caller as byte arrays through HVEAIProcessCallback. releaseEngine frees the
 * engine, and a later initEngine creates a new one.
 */
package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.internal.AnalyticsEvent;
import com.huawei.hms.videoeditor.ai.internal.AnalyticsTimer;
import com.huawei.hms.videoeditor.ai.internal.AnalyticsTrace;
import com.huawei.hms.videoeditor.ai.internal.AppLogger;
import com.huawei.hms.videoeditor.ai.internal.ContextInitializer;
import com.huawei.hms.videoeditor.ai.internal.HeadSegEngine;
import com.huawei.hms.videoeditor.ai.internal.HeadSegInitCallback;
import com.huawei.hms.videoeditor.ai.internal.HeadSegProcessCallback;

/**
 * Body segmentation result processing class
 */
public class HVEAIBodySeg {
    public HeadSegEngine segEngine;

    /**
     * AI body segmentation.
     */
    public HVEAIBodySeg() {
        segEngine = new HeadSegEngine();
        ContextInitializer.init(HVEAIApplication.appContext);
    }

    /**
     * Builds the error code by putting "221" before the two-digit status, so "05" becomes "22105".
     * It sends this code to the event and trace reports and sends processStartTime to the timer
     * report, all under the AiHeadSeg_Segmentation name.
     */
    public final void reportEvent(long processStartTime, String status) {
        String error = "221" + status;
        AnalyticsEvent.report(false, "AiHeadSeg_Segmentation", 0.0,
            error, 1.0, "", 0.0);
        AnalyticsTrace.report(error);
        AnalyticsTimer.report(false, "AiHeadSeg_Segmentation", processStartTime);
    }

    /**
     * Initialization engine
     *
     * @param callback :Initialization engine callback function
     */
    public void initEngine(HVEAIInitialCallback callback) {
        if (segEngine == null) {
            // Creates a new engine after releaseEngine, so the same instance can be initialized
            // again.
            segEngine = new HeadSegEngine();
        }
        segEngine.initEngine(new HeadSegInitCallback(this, callback));
    }


    /**
     * Main body division
     *
     * @param bitmap Input for image
     * @param processCallback Processing callback
     */
    public void process(Bitmap bitmap, HVEAIProcessCallback<byte[]> processCallback) {
        long processStartTime = System.currentTimeMillis();
        if (bitmap == null) {
            AppLogger.warn("HVEAIHeadSeg", "filePath is null.");
            // The callback is optional here, but the failure is reported to analytics either way.
            if (processCallback != null) {
                // The message mentions filePath even though the input is a bitmap.
                processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "filePath is null.");
            }
            reportEvent(processStartTime, "05");
            return;
        }
        if (segEngine == null) {
            AppLogger.warn("HVEAIHeadSeg", "HeadSegEngine not initialized.");
            if (processCallback != null) {
                // This path is reached only after releaseEngine.
                processCallback.onError(HVEAIError.AI_ERROR_UNKNOWN, "HeadSegEngine not initialized.");
            }
            reportEvent(processStartTime, "01");
            return;
        }
        // The adapter gets the start time along with the caller's callback, so the outcome can be
        // matched to when processing began.
        segEngine.process(bitmap, new HeadSegProcessCallback(this, processCallback, processStartTime));
    }


    /**
     * release the engine's resources
     */
    public void releaseEngine() {
        AppLogger.d("HVEAIHeadSeg", "enter releaseEngine");
        if(segEngine == null) {
            AppLogger.warn("HVEAIHeadSeg", "head seg engine is null!");
            return;
        }
        segEngine.release();
        // Clearing the field makes a second release only log a warning, and makes process fail
        // with status 01 until initEngine runs again.
        segEngine = null;
    }

}
