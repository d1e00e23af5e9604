/*
 * TextUtils.isEmpty treats null and "" alike, so both give "UTF-8"; any other name, even one that
 * is not a real charset, comes back unchanged.
 */
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor;

import android.text.TextUtils;

/**
 * Charset of the HTTP texts
 */
public class CharsetUtils {
    /**
     * The given charset, or UTF-8 when none is given
     */
    public static String getCharset(String charset) {
        return TextUtils.isEmpty(charset) ? "UTF-8" : charset;
    }
}
