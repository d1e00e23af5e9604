/*
 * Keeps the application context of whatever context is passed in the static appContext; a later
 * call replaces it, and a null call keeps the old one.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import android.content.Context;

/**
 * Hands the application context to the AI engines; a null context is ignored.
 */
public class ContextInitializer {
    public static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
