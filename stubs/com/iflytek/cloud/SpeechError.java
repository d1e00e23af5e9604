/*
 * Stand-in for iFlytek's error (com.iflytek.cloud, a vendor download, not served): why the speech
 * engine (SpeechSynthesizer) failed, with a code.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "（错误码：" + code + "）" : getMessage();
    }
}
