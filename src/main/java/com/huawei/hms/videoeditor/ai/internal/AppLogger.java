/*
 * Writes debug, error and warning lines to the Android log under the caller's tag; each null
 * message is logged as "null".
 */
package com.huawei.hms.videoeditor.ai.internal;

import android.util.Log;

/**
 * Logger of the AI application classes
 */
public class AppLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
