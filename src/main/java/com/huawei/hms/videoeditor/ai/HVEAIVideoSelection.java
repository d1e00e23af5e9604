/*
 * Runs video selection on an input video with a VideoSelectionEngine. initEngine creates a new
 * engine if it was released and starts its initialization with a VideoSelectionInitCallback.
 * process gives the path, the requested length and a VideoSelectionCallback to the engine, which
 * reports a Long result. releaseEngine releases the engine and drops it. A missing engine is
 * reported as AI_ERROR_UNKNOWN and logged with dotting code "01".
 */
package com.huawei.hms.videoeditor.ai;

import com.huawei.hms.videoeditor.ai.beauty.AppLogger;
import com.huawei.hms.videoeditor.ai.beauty.ContextInitializer;
import com.huawei.hms.videoeditor.ai.beauty.VideoSelectionCallback;
import com.huawei.hms.videoeditor.ai.beauty.VideoSelectionEngine;
import com.huawei.hms.videoeditor.ai.beauty.VideoSelectionInitCallback;
import com.huawei.hms.videoeditor.ai.engine.dotting.AIDottingUtil;

/**
 * This class provides the video selection function.
 */
public class HVEAIVideoSelection {
    /**
     * Null only after releaseEngine; initEngine creates a new one when it finds null.
     */
    public VideoSelectionEngine engine;

    public HVEAIVideoSelection() {
        engine = new VideoSelectionEngine();
        ContextInitializer.init(HVEAIApplication.appContext);
    }

    /**
     * Records the path, a fixed feature name, the error code and the milliseconds since startTime.
     */
    public final void logDotting(String filePath, long startTime, String errorCode) {
        AIDottingUtil.omDotting(filePath, "AiVideoSelection_AiVideoSelection",
                errorCode, System.currentTimeMillis() - startTime);
    }

    /**
     * Initialize the video selection engine.
     *
     * @param callback Callback for initialization result.
     */
    public void initEngine(HVEAIInitialCallback callback) {
        if (this.engine == null) {
            this.engine = new VideoSelectionEngine();
        }
        // The init callback gets this object and the caller's callback.
        this.engine.init(new VideoSelectionInitCallback(this, callback));
    }

    /**
     * It is used to process the video selection tasks.
     *
     * @param filePath Path of the input video.
     * @param userSetVideoLengthInHundredMs Video duration.
     * @param processCallback Callback for processing result.
     */
    public void process(String filePath, long userSetVideoLengthInHundredMs,
                        HVEAIProcessCallback<Long> processCallback) {
        // The start time is taken first so the failure log below includes the elapsed time.
        long beginTime = System.currentTimeMillis();
        if (this.engine == null) {
            AppLogger.error("HVEAIVideoSelection", "VideoSelectionEngine has not been initialized.");
            if (processCallback != null) {
                processCallback.onError(HVEAIError.AI_ERROR_UNKNOWN, "VideoSelectionEngine has not been initialized.");
            }
            logDotting(filePath, beginTime, "01");
            return;
        }
        // filePath and the length are passed through without checks here. The result and its
        // timing go through VideoSelectionCallback, which gets beginTime and the path.
        this.engine.process(filePath, userSetVideoLengthInHundredMs,
                new VideoSelectionCallback(this, processCallback, beginTime, filePath));
    }

    /**
     * To release engine
     */
    public void releaseEngine() {
        AppLogger.debug("HVEAIVideoSelection", "enter releaseEngine");
        if (this.engine == null) {
            AppLogger.error("HVEAIVideoSelection", "video selection engine is null!");
            return;
        }
        this.engine.release();
        // Dropping the reference after release makes the next initEngine build a new engine.
        this.engine = null;
    }
}
