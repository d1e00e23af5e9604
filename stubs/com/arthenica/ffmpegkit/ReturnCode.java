/*
 * Stand-in for FFmpegKit's return code (com.arthenica.ffmpegkit, not served for the JVM): ffmpeg's
 * exit code, 0 for success. See FFmpegKit.
 */
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    /**
     * The library's ReturnCode also has isCancel and value tests, which this stub leaves out.
     */
    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
