/*
 * Parses with a new Gson on every call; a syntax or type mismatch is logged and becomes null, and
 * Gson itself gives null for a null or empty text.
 */
package com.huawei.hms.videoeditor.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON parsing
 */
public class JsonUtil {
    /**
     * The parsed object, or null when the text is no valid JSON of that type
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            SmartLog.e("JsonUtil", e.getMessage());
            return null;
        }
    }
}
