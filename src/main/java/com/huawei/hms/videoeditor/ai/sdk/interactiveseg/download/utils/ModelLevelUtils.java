/*
 * Gets the device level by initializing InteractiveSegEngine with the application context and then
 * asking it for its level. It returns -1 when either step throws a RuntimeException. Each call
 * repeats the initialization, including calls made for request bodies and statistics tags.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.InteractiveSegEngine;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.MessageBuilder;

/**
 * 解析设备等级
 */
public class ModelLevelUtils {

    public static int getModelLevel() {
        int level = -1;
        try {
            InteractiveSegEngine.getInstance().init(AIApplication.getInstance().getAppContext());

            level = InteractiveSegEngine.getInstance().getLevel();
            SmartLog.i("ModelLevelUtils", new StringBuilder().append("get model level==").append(level).toString());
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", MessageBuilder.newBuilder("getRemoteOnDeviceFacePrivacy exception:").append(e.getMessage()).toString());
        }
        return level;
    }
}
