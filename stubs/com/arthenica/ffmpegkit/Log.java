/*
 * Stand-in for FFmpegKit's log line (com.arthenica.ffmpegkit, not served for the JVM): one line
 * ffmpeg printed. See FFmpegKit.
 */
package com.arthenica.ffmpegkit;

public class Log {
    /**
     * Only the message is kept; the library's Log also gives the session id and log level.
     */
    private final String message;

    Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
