/*
 * Stand-in for FFmpegKit's statistics callback (com.arthenica.ffmpegkit, not served for the JVM):
 * called on the session's thread for each progress line ffmpeg prints. See FFmpegKit.
 */
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
