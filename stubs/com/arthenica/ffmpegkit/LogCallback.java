/*
 * Stand-in for FFmpegKit's log callback (com.arthenica.ffmpegkit, not served for the JVM): called on
 * the session's thread for each line ffmpeg prints. See FFmpegKit.
 */
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
