/*
 * getDeviceId returns the same empty string on every device, so requests get no device-specific
 * value here.
 */
package com.huawei.hms.videoeditor.ai.common;

/**
 * Device identifier of the AI requests
 */
public class DeviceIdUtils {
    /**
     * The device UDID. Apps cannot read it, so it is empty and requests fall back to android_id.
     */
    public static String getDeviceId() {
        return "";
    }
}
