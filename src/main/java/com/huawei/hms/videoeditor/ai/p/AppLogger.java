/*
 * Writes error lines to the Android log; a null message is logged as "null".
 */
package com.huawei.hms.videoeditor.ai.p;

import android.util.Log;

/**
 * Logger of the dotting report
 */
public class AppLogger {
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
