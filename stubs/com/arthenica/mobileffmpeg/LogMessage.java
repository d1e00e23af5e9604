/*
 * Stand-in for MobileFFmpeg's log line (com.arthenica.mobileffmpeg, not served for the JVM): one line
 * ffmpeg printed. See FFmpeg.
 */
package com.arthenica.mobileffmpeg;

public class LogMessage {
    /**
     * Only the text is kept; MobileFFmpeg's LogMessage also carries the execution id and log
     * level.
     */
    private final String text;

    LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
