/*
 * Sends one input file to the cloud ai-smile service through a ColorEngine. process checks the
 * callback and the path, builds an AICloudSetting and gives it to the engine. It then attaches a
 * SmileCallback that carries this object, the caller's callback, the start time and the path.
 * interruptProcess stops the engine and sets the field to null, and nothing in this class creates
 * a new engine afterwards.
 */
package com.huawei.hms.videoeditor.ai;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.beauty.AppLogger;
import com.huawei.hms.videoeditor.ai.beauty.ColorEngine;
import com.huawei.hms.videoeditor.ai.beauty.ContextInitializer;
import com.huawei.hms.videoeditor.ai.beauty.SmileCallback;
import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;

/**
 * the class for face smile detect
 */
public class HVEAIFaceSmile {
    /**
     * The engine is built from the shared application context before the constructor body runs
     * ContextInitializer.init.
     */
    public ColorEngine engine = new ColorEngine(HVEAIApplication.appContext);

    public HVEAIFaceSmile() {
        ContextInitializer.init(HVEAIApplication.appContext);
    }

    /**
     * interrupt face smile detect process
     */
    public void interruptProcess() {
        AppLogger.debug("HVEAIFaceSmile", "enter interruptFaceSmile");
        if (engine == null) {
            AppLogger.error("HVEAIFaceSmile", "face smile engine is null!");
            return;
        }
        engine.interrupt();
        // After this, later interrupt calls only log an error.
        engine = null;
    }

    /**
     * process: detect face smile
     *
     * @param filePath The path of the input file.
     * @param processCallback Callback for processing result.
     */
    public void process(String filePath, HVEAIProcessCallback<String> processCallback) {
        // A null callback returns without any report. An empty path is reported as
        // AI_ERROR_ILLEGAL_ARGUMENT.
        if (processCallback == null) {
            AppLogger.error("HVEAIFaceSmile", "processCallback is null.");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            AppLogger.error("HVEAIFaceSmile", "filePath is null.");
            processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "filePath is null.");
            return;
        }
        AICloudSetting setting = new AICloudSetting.Factory()
                .setFilePath(filePath)
                .setServiceName("ai-smile")
                .setPatternType(1)
                .build();
        engine.setSetting(setting);
        // Here the start time is taken after the setting is applied, so the setSetting call is not
        // part of the measured time.
        long beginTime = System.currentTimeMillis();
        engine.setCallback(new SmileCallback(this, processCallback, beginTime, filePath));
    }
}
