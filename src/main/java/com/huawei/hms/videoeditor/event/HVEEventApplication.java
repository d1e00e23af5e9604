/*
 * Stores the application context of the given context in the static mContext; every call replaces
 * the stored one.
 */
package com.huawei.hms.videoeditor.event;

import android.content.Context;

/**
 * Holds the application context of the event reporting
 */
public class HVEEventApplication {
    public static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
