/*
 * isNotEmpty is true only for a non-null string with at least one character.
 */
package com.huawei.hms.videoeditor.ai.util;

/**
 * String checks
 */
public class StringUtil {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
