/*
 * Gives the JVM's current default locale as a BCP 47 language tag, so the result changes whenever
 * the default locale changes.
 */
package com.huawei.hms.videoeditor.ai.common;

import java.util.Locale;

/**
 * Language of the AI requests
 */
public class LanguageUtils {
    /**
     * Language, script and region of the device, e.g. "zh-Hans-CN"
     */
    public static String getWholeI18N() {
        return Locale.getDefault().toLanguageTag();
    }
}
