package com.huawei.hms.videoeditor.ai;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;
import com.huawei.hms.videoeditor.ai.internal.AppLogger;
import com.huawei.hms.videoeditor.ai.internal.ColorEngine;
import com.huawei.hms.videoeditor.ai.internal.ColorProcessCallback;
import com.huawei.hms.videoeditor.ai.internal.ContextInitializer;
import com.huawei.hms.videoeditor.ai.util.HVEUtil;

/**
 * AI image colorization.
 * <p>
 * You can use the class method to initialize colorization engine,
 * color the image, and release the colorization engine.
 */
public class HVEAIColor {
    public ColorEngine colorEngine;

    /**
        * AI image colorization.
     */
    public HVEAIColor()
    {
        colorEngine = new ColorEngine(HVEAIApplication.appContext);
        ContextInitializer.init(HVEAIApplication.appContext);
    }

    /**
     * Processes data.
     *
     * @param filePath        : File absolute path
     * @param processCallback : Data processing callback function
     */
    public void process(String filePath, HVEAIProcessCallback<String> processCallback) {
        // Without a callback there is no way to return a result, so the request is dropped and
        // nothing is reported.
        if (processCallback == null) {
            AppLogger.warn("HVEAIColor", "processCallback is null.");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            AppLogger.warn("HVEAIColor", "filePath is null.");
            processCallback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "filePath is null.");
            return;
        }
        boolean isVideo = HVEUtil.isVideo(filePath);
        boolean isLegalImage = HVEUtil.isLegalImage(filePath);
        if (!isVideo && !isLegalImage) {
            AppLogger.warn("HVEAIColor", "file is not support!");
            processCallback.onError(HVEAIError.AI_ERROR_FILE_VERIFICATION_ABNORMAL, "file is not support!");
            return;
        }
        // Video and image inputs go to different cloud services.
        String service = isVideo ? "ai-colorize" : "ai-colorize-image";
        AICloudSetting colorSetting = new AICloudSetting.Factory()
                .setFilePath(filePath)
                .setServiceName(service)
                .setPatternType(1)
                .build();
        if (colorEngine == null) {
            colorEngine = new ColorEngine(HVEAIApplication.appContext);
        }
        colorEngine.setSetting(colorSetting);
        long processStartTime = System.currentTimeMillis();
        colorEngine.start(new ColorProcessCallback(this,
            processCallback, processStartTime, filePath, isVideo));
    }

    /**
     * Interrupts processing.
     */
    public void interruptProcess() {
        AppLogger.d("HVEAIColor", "enter interrupt ai color");
        if(colorEngine == null) {
            AppLogger.warn("HVEAIColor", "ai color engine is null!");
            return;
        }
        colorEngine.cancel();
        // Once cancelled, the engine is dropped, so a later process call on this instance
        // creates a new one.
        colorEngine = null;
    }

}
