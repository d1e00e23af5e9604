/*
 * Drives an ImageTimeLapseEngine for two jobs. detectTimeLapse classifies an image on a
 * TaskExecutor worker and reports the class type through HVETimeLapseDetectCallback. process
 * checks the HVEAITimeLapseOptions ranges and passes the motion settings to engine.analyse with a
 * TimeLapseCallbackAdapter. initEngine creates a new engine if it was released. interruptTimeLapse
 * only clears the engine's processing flag, while releaseEngine clears it, releases the engine and
 * drops it. Failures log dotting code "05" for bad input and "01" for a missing engine or a failed
 * detection.
 */
package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.beauty.AppLogger;
import com.huawei.hms.videoeditor.ai.beauty.ContextInitializer;
import com.huawei.hms.videoeditor.ai.beauty.ImageTimeLapseEngine;
import com.huawei.hms.videoeditor.ai.beauty.TaskExecutor;
import com.huawei.hms.videoeditor.ai.beauty.TimeLapseCallbackAdapter;
import com.huawei.hms.videoeditor.ai.beauty.TimeLapseInitCallback;
import com.huawei.hms.videoeditor.ai.beauty.TimeLapseResult;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.engine.dotting.AIDottingUtil;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapse;

import java.util.ArrayList;

/**
 * Image Time Lapse Detect
 */
public class HVEAITimeLapse {
    /**
     * The constructor creates it, releaseEngine sets it to null and initEngine creates it again.
     */
    public ImageTimeLapseEngine engine;

    public HVEAITimeLapse() {
        engine = new ImageTimeLapseEngine();
        ContextInitializer.init(HVEAIApplication.appContext);
    }

    /**
     * Start to detect whether the image is moon scene.
     *
     * @param path:     The path of the input image.
     * @param callback: The image time lapse detection has results.
     */
    public void detectTimeLapse(String path, final HVETimeLapseDetectCallback callback) {
        // Failures in detectTimeLapse are only logged. The callback runs only when a result is
        // produced.
        AppLogger.debug("HVEAITimeLapse", "enter timeLapseFirstDetect");
        long beginTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(path)) {
            AppLogger.error("HVEAITimeLapse", "filePath is null.");
            logDotting(path, beginTime, "05");
            return;
        }
        if (engine == null) {
            AppLogger.error("HVEAITimeLapse", "TimeLapseEngine has not been initialized.");
            logDotting(path, beginTime, "01");
            return;
        }
        // first detection runs on a worker thread and reports the detected class type
        TaskExecutor.getInstance().execute(() -> {
            // The field is read when the task runs, not when it is queued.
            ImageTimeLapseEngine timeLapseEngine = this.engine;
            // The bitmap is decoded before the path and analyzer checks below, so decoding runs
            // even when those checks fail.
            Bitmap bitmap = timeLapseEngine.decodeBitmap(path);
            TimeLapseResult result = new TimeLapseResult();
            AppLogger.debug("ImageTimeLapseEngine", "enter image timeLapse first detect");
            // The path was already checked before the task was queued, so this branch repeats that
            // check on the worker.
            if (TextUtils.isEmpty(path)) {
                AppLogger.error("ImageTimeLapseEngine", "skyWaterPath is null");
                result = null;
            } else if (timeLapseEngine.moonSceneAnalyzer == null) {
                AppLogger.error("ImageTimeLapseEngine", "moonSceneAnalyzer is null!");
                result = null;
            } else {
                AIFrame frame = AIFrame.fromBitmap(bitmap);
                if (bitmap != null) {
                    long analyseBeginTime = System.currentTimeMillis();
                    ArrayList resultList = new ArrayList<>();
                    ArrayList infoList = new ArrayList<>();
                    SparseArray analyseResults =
                            timeLapseEngine.moonSceneAnalyzer.analyseFrame(frame, infoList, resultList, true);
                    // The analysing flag is cleared as soon as analyseFrame returns, before the
                    // results are read.
                    timeLapseEngine.isAnalysing = false;
                    AppLogger.debug("ImageTimeLapseEngine",
                            "imageTimeLapse analyse cost time: " + (System.currentTimeMillis() - analyseBeginTime));
                    // Only the entry at key 0 is read. If the results are null or empty, result
                    // keeps the classType of a fresh TimeLapseResult and that value is still
                    // reported.
                    if (analyseResults != null && analyseResults.size() > 0) {
                        AIImageTimeLapse timeLapse = (AIImageTimeLapse) analyseResults.get(0);
                        result.classType = timeLapse.getClassType();
                        timeLapse.getWaterWidth();
                        timeLapse.getWaterHeight();
                        timeLapse.getSkyWidth();
                        timeLapse.getSkyHeight();
                        timeLapse.getSkyBitmap();
                        timeLapse.getWaterBitmap();
                    }
                } else {
                    AppLogger.error("ImageTimeLapseEngine", "decode bitmap is null");
                    result = null;
                }
            }
            // A null result means the path, analyzer or bitmap check failed. It is logged as "01"
            // and the callback is not called.
            if (result == null) {
                logDotting(path, beginTime, "01");
                return;
            }
            if (callback != null) {
                // This runs on the worker thread, not the caller's thread.
                callback.onResult(result.classType);
            }
        });
    }

    /**
     * To initialize the time lapse engine.
     */
    public void initEngine(HVEAIInitialCallback callback) {
        AppLogger.debug("HVEAITimeLapse", "enter time lapse initEngine.");
        if (engine == null) {
            engine = new ImageTimeLapseEngine();
        }
        // The init callback gets this object and the caller's callback, which receives success,
        // error or progress.
        engine.init(new TimeLapseInitCallback(this, callback));
    }

    /**
     * To interrupt the image time lapse process
     */
    public void interruptTimeLapse() {
        AppLogger.debug("HVEAITimeLapse", "enter interruptTimeLapse");
        // The engine is kept and only its processing flag is cleared, unlike releaseEngine.
        if (engine != null) {
            engine.setProcessing(false);
        }
    }

    /**
     * To make the scene dynamic.
     *
     * @param path: The path of the input image.
     * @param options: the class of image time lapse options
     * @param processCallback: Callback for processing result.
     */
    public void process(String path, HVEAITimeLapseOptions options, HVEAIProcessCallback<String> processCallback) {
        AppLogger.debug("HVEAITimeLapse", "enter timeLapseDetect");
        long beginTime = System.currentTimeMillis();
        // Options are checked before the path, so null options are reported even when the path is
        // also empty.
        if (options == null) {
            AppLogger.error("HVEAITimeLapse", "Illegal argument.");
            if (processCallback != null) {
                processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "HVEAITimeLapseOptions is null.");
            }
            logDotting(path, beginTime, "05");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            AppLogger.error("HVEAITimeLapse", "filePath is null.");
            if (processCallback != null) {
                processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "filePath is null.");
            }
            logDotting(path, beginTime, "05");
            return;
        }
        int motionType = options.getMotionType();
        float skySpeed = options.getSkySpeed();
        int skyAngle = options.getSkyAngle();
        float waterSpeed = options.getWaterSpeed();
        int waterAngle = options.getWaterAngle();
        // Speeds must lie in 0..1 and angles in -180..180, bounds included. The motion type must
        // be one of the four STATE constants. For example, skySpeed 1.5 or waterAngle 181 is
        // rejected, while skyAngle -180 passes.
        if (skySpeed < 0 || skySpeed > 1 || skyAngle < -180 || skyAngle > 180 || waterSpeed < 0
                || waterSpeed > 1 || waterAngle < -180 || waterAngle > 180
                || (motionType != HVEAITimeLapseOptions.STATE_NO_SKY_WATER
                && motionType != HVEAITimeLapseOptions.STATE_ONLY_SKY
                && motionType != HVEAITimeLapseOptions.STATE_ONLY_WATER
                && motionType != HVEAITimeLapseOptions.STATE_SKY_WATER)) {
            AppLogger.error("HVEAITimeLapse", "options illegal argument.");
            if (processCallback != null) {
                processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "options illegal argument.");
            }
            logDotting(path, beginTime, "05");
            return;
        }
        if (engine != null) {
            // The processing flag is set before analyse starts. interruptTimeLapse and
            // releaseEngine clear it.
            engine.setProcessing(true);
        }
        // This timer starts after validation and goes to the adapter. It is separate from
        // beginTime, which only the failure logs use.
        long timeLapseProcessTimer = System.currentTimeMillis();
        TimeLapseCallbackAdapter engineCallback =
                new TimeLapseCallbackAdapter(this, processCallback, timeLapseProcessTimer, path);
        if (engine != null) {
            engine.analyse(options.getMotionType(), options.getSkySpeed(), options.getSkyAngle(),
                    options.getWaterSpeed(), options.getWaterAngle(), path, engineCallback);
        }
    }

    /**
     * To release time lapse engine
     */
    public void releaseEngine() {
        AppLogger.debug("HVEAITimeLapse", "enter releaseEngine");
        if (engine == null) {
            AppLogger.error("HVEAITimeLapse", "time lapse engine is null!");
            return;
        }
        // The processing flag is cleared before release, as interruptTimeLapse does.
        this.engine.setProcessing(false);
        this.engine.release();
        this.engine = null;
    }

    /**
     * Logs the elapsed milliseconds since startTime under the time-lapse feature name.
     */
    public final void logDotting(String filePath, long startTime, String errorCode) {
        AIDottingUtil.omDotting(filePath, "AiTimeLapse_AiTimeLapse", errorCode, System.currentTimeMillis() - startTime);
    }
}
