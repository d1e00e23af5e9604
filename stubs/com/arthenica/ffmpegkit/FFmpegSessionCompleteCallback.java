/*
 * Stand-in for FFmpegKit's completion callback (com.arthenica.ffmpegkit, not served for the JVM):
 * called on the session's thread once ffmpeg has ended. See FFmpegKit.
 */
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
