/*
 * Stand-in for FFmpegKit's progress figures (com.arthenica.ffmpegkit, not served for the JVM): the
 * output time reached, read from ffmpeg's progress line. See FFmpegKit.
 */
package com.arthenica.ffmpegkit;

public class Statistics {
    /**
     * Only the time is filled; the library's Statistics also carries frame number, size, bitrate
     * and speed.
     */
    private final double time;

    Statistics(double time) {
        this.time = time;
    }

    /** Output time reached, in milliseconds. */
    public double getTime() {
        return time;
    }
}
