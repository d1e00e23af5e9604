/*
 * Writes debug and error lines to the Android log; String.valueOf turns a null message into the
 * text "null", so a null message is still logged.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import android.util.Log;

/**
 * Logger of the AI engines
 */
public class AppLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
