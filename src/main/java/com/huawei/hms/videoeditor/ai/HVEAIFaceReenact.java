/*
 * Sends one input file to the cloud face-reenact service through a ColorEngine. process checks the
 * callback and the path, then builds an AICloudSetting and gives it to the engine. It then
 * attaches a ReenactCallback that carries this object, the caller's callback, the start time and
 * the path. interruptProcess stops the engine and sets the field to null, and nothing in this
 * class creates a new engine afterwards.
 */
package com.huawei.hms.videoeditor.ai;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.beauty.AppLogger;
import com.huawei.hms.videoeditor.ai.beauty.ColorEngine;
import com.huawei.hms.videoeditor.ai.beauty.ContextInitializer;
import com.huawei.hms.videoeditor.ai.beauty.ReenactCallback;
import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;

/**
 * the class for face reenact detect
 */
public class HVEAIFaceReenact {
    /**
     * Java runs field initializers before the constructor body, so the engine exists before
     * ContextInitializer.init is called.
     */
    public ColorEngine engine = new ColorEngine(HVEAIApplication.appContext);

    public HVEAIFaceReenact() {
        ContextInitializer.init(HVEAIApplication.appContext);
    }

    /**
     * interrupt face reenact detect process
     */
    public void interruptProcess() {
        AppLogger.debug("HVEAIFaceReenact", "enter interruptFaceReenact");
        if (engine == null) {
            AppLogger.error("HVEAIFaceReenact", "face reenact engine is null!");
            return;
        }
        engine.interrupt();
        // Once the field is null, later calls log an error and return instead of interrupting
        // again.
        engine = null;
    }

    /**
     * process: detect face reenact
     *
     * @param filePath The path of the input file.
     * @param processCallback Callback for processing result.
     */
    public void process(String filePath, HVEAIProcessCallback<String> processCallback) {
        // A null callback leaves nowhere to report to, so the method returns silently. An empty or
        // null path is reported through onError with AI_ERROR_ILLEGAL_ARGUMENT.
        if (processCallback == null) {
            AppLogger.error("HVEAIFaceReenact", "processCallback is null.");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            AppLogger.error("HVEAIFaceReenact", "filePath is null.");
            processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "filePath is null.");
            return;
        }
        AICloudSetting setting = new AICloudSetting.Factory()
                .setFilePath(filePath)
                .setServiceName("face-reenact")
                .setPatternType(1)
                .build();
        // The start time is taken just before the engine is configured and is given to the
        // callback with the path.
        long beginTime = System.currentTimeMillis();
        engine.setSetting(setting);
        // The setting is applied before the callback is attached. Results come back only through
        // ReenactCallback, since the method returns right after this call.
        engine.setCallback(new ReenactCallback(this, processCallback, beginTime, filePath));
    }
}
