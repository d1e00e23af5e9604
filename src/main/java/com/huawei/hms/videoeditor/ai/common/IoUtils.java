/*
 * Reports Build.DISPLAY, the build's display label, as the ROM version.
 */
package com.huawei.hms.videoeditor.ai.common;

import android.os.Build;

/**
 * Device facts of the AI requests
 */
public class IoUtils {
    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
