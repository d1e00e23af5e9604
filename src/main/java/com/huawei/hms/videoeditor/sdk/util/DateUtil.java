/*
 * Formats epoch milliseconds with the pattern in the default time zone, using English month and
 * day names; a new formatter is made on every call.
 */
package com.huawei.hms.videoeditor.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts
 */
public class DateUtil {
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }
}
