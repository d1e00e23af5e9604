/*
 * Stand-in for MobileFFmpeg's log callback (com.arthenica.mobileffmpeg, not served for the JVM):
 * hears each line ffmpeg prints while FFmpeg.execute runs. See FFmpeg.
 */
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
