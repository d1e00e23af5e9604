/*
 * Null-safe emptiness checks for strings, where whitespace-only strings count as non-empty.
 */
package com.ixvevio.imgselect.utils;

public class StringUtils {

    public static boolean isNotEmptyString(String strVal) {
        return strVal != null && strVal.length() > 0;
    }

    public static boolean isEmptyString(String strVal) {
        return !isNotEmptyString(strVal);
    }
}
