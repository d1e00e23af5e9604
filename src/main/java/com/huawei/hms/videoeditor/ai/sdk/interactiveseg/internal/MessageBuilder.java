/*
 * Returns a new StringBuilder holding the text; a null text throws NullPointerException.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal;

/**
 * Starts a log text
 */
public class MessageBuilder {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
