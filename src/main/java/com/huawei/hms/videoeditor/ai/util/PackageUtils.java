/*
 * Returns the host app's package name through HVEAIApplication.appContext, which must hold a
 * context before the call.
 */
package com.huawei.hms.videoeditor.ai.util;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

/**
 * Package facts of the host app
 */
public class PackageUtils {
    public static String getPackageName() {
        return HVEAIApplication.appContext.getPackageName();
    }
}
