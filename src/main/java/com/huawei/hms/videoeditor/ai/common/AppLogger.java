/*
 * Writes debug lines, and error lines together with the throwable's stack trace, to the Android
 * log; a null message is logged as "null".
 */
package com.huawei.hms.videoeditor.ai.common;

import android.util.Log;

/**
 * Logger of the AI common classes
 */
public class AppLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
