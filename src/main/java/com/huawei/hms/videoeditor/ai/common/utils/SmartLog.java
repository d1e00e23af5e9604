/*
 * Writes error lines to the Android log, logging a null message as "null".
 */
package com.huawei.hms.videoeditor.ai.common.utils;

import android.util.Log;

/**
 * Logger of the AI model classes
 */
public class SmartLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
