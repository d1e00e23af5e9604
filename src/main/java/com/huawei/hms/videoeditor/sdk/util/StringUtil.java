/*
 * isEmpty is true for null and the zero-length string only; a string of spaces counts as not
 * empty.
 */
package com.huawei.hms.videoeditor.sdk.util;

/**
 * String checks
 */
public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
