/*
 * Builds one info line from the flag, outcome, service id, result code, resolution and file size,
 * for example "crop success=true service=s1 result=0 resolution=720 size=42".
 */
package com.huawei.hms.videoeditor.ai.p;

import android.util.Log;

/**
 * Records an operation event of an AI capability in the log
 */
public class AnalyticsEvent {
    public static void report(boolean isSuccess, String flag, double costTime, String serviceId, double count,
        String extra, long resultCode, String resolution, String fileSize) {
        Log.i("AnalyticsEvent", flag + " success=" + isSuccess + " service=" + serviceId + " result=" + resultCode
            + " resolution=" + resolution + " size=" + fileSize);
    }
}
