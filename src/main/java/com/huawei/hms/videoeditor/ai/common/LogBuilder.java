/*
 * Returns a new StringBuilder holding the given text; a null text throws NullPointerException.
 */
package com.huawei.hms.videoeditor.ai.common;

/**
 * Starts a log text
 */
public class LogBuilder {
    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }
}
