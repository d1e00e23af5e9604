/*
 * Writes one string into the named preferences file, private to the app; apply saves it in the
 * background, and HVEAIApplication.appContext must be set first.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

/**
 * Values kept in the app's shared preferences, one preferences file per store
 */
public class KeyValueStore {
    public static void putString(String file, String key, String value) {
        HVEAIApplication.appContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
