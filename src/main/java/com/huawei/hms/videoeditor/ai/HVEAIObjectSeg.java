/*
 * Segments the objects a user points at in an image file with an ObjectSegEngine. initEngine
 * creates a new engine if it was released, then starts its initialization with an
 * ObjectSegInitCallback. objectSegImageDetect checks the path, the engine and the decoded bitmap,
 * then gives the bitmap, the interaction points and an ObjectSegCallback to engine.segment. Each
 * early failure logs a dotting event: "05" for bad input, "01" for a missing engine.
 */
package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.beauty.AppLogger;
import com.huawei.hms.videoeditor.ai.beauty.ContextInitializer;
import com.huawei.hms.videoeditor.ai.beauty.ObjectSegCallback;
import com.huawei.hms.videoeditor.ai.beauty.ObjectSegEngine;
import com.huawei.hms.videoeditor.ai.beauty.ObjectSegInitCallback;
import com.huawei.hms.videoeditor.ai.engine.dotting.AIDottingUtil;

import java.util.List;

/**
 * Interactive object segmentation feature capability
 */
public class HVEAIObjectSeg {
    /**
     * Null only after releaseEngine; initEngine creates a new engine when it finds null.
     */
    public ObjectSegEngine engine;

    public HVEAIObjectSeg() {
        engine = new ObjectSegEngine();
        ContextInitializer.init(HVEAIApplication.appContext);
    }

    /**
     * Records the path, a fixed feature name, the error code and the milliseconds since startTime.
     * For example, startTime 1000 and now 1250 log 250.
     */
    public final void logDotting(String filePath, long startTime, String errorCode) {
        AIDottingUtil.omDotting(filePath, "AiInteractiveSeg_Segmentation", errorCode, System.currentTimeMillis() - startTime);
    }

    /**
     * Initialize the interactive segmentation engine.
     *
     * @param callback Callback for initialization result.
     */
    public void initEngine(HVEAIInitialCallback callback) {
        if (this.engine == null) {
            this.engine = new ObjectSegEngine();
        }
        this.engine.init(new ObjectSegInitCallback(this, callback));
    }

    /**
     * The method is for detections of different objects specified by the user. <br>
     *
     * @param filePath      The path of the input image.
     * @param interactions  positions passed to the segmentation engine.
     * @param processCallback Callback for processing result.
     */
    public void objectSegImageDetect(String filePath, List<HVEPosition2D> interactions, HVEAIProcessCallback<byte[]> processCallback) {
        // The time is taken before any check, so rejected calls also log their elapsed time.
        long beginTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(filePath)) {
            AppLogger.error("", "filePath is null.");
            // The callback is optional here. A null callback still leads to the dotting log.
            if (processCallback != null) {
                processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "filePath is null.");
            }
            logDotting(filePath, beginTime, "05");
            return;
        }
        if (this.engine == null) {
            AppLogger.error("", "ObjectSegEngine not initialized.");
            if (processCallback != null) {
                processCallback.onError(HVEAIError.AI_ERROR_UNKNOWN, "ObjectSegEngine not initialized.");
            }
            logDotting(filePath, beginTime, "01");
            return;
        }
        // decodeFile returns null for a missing or non-image file, and that case is reported like
        // a bad path, with code "05".
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            AppLogger.error("", "bitmap is null.");
            if (processCallback != null) {
                processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "bitmap is null.");
            }
            logDotting(filePath, beginTime, "05");
            return;
        }
        // The interaction list goes to the engine without checks. The result arrives through
        // ObjectSegCallback, which also gets the start time and the path.
        this.engine.segment(bitmap, interactions, new ObjectSegCallback(this, processCallback, beginTime, filePath));
    }

    /**
     * To release engine
     */
    public void releaseEngine() {
        AppLogger.debug("", "enter releaseEngine");
        if (this.engine == null) {
            AppLogger.error("", "object seg engine is null!");
            return;
        }
        // The engine is released before the reference is dropped, so a later initEngine builds a
        // fresh one.
        this.engine.release();
        this.engine = null;
    }
}
