/*
 * Wraps one StringBuilder behind a private constructor, so instances come only from create; append
 * returns the same builder for chaining, and toString gives the text built so far.
 */
package com.huawei.hms.videoeditor.ai.beauty;

/**
 * Builds a log text piece by piece
 */
public class LogBuilder {
    private final StringBuilder builder;

    private LogBuilder(String text) {
        builder = new StringBuilder(text);
    }

    public static LogBuilder create(String text) {
        return new LogBuilder(text);
    }

    public LogBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
