/*
 * Writes one info line, "service " followed by the id, under the AnalyticsTrace tag.
 */
package com.huawei.hms.videoeditor.ai.p;

import android.util.Log;

/**
 * Records the service id of a reported event in the log
 */
public class AnalyticsTrace {
    public static void report(String serviceId) {
        Log.i("AnalyticsTrace", "service " + serviceId);
    }
}
