/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * EGL or GL setup failure
 */
public class EglException extends RuntimeException {
    public EglException(String message) {
        super(message);
    }
}
