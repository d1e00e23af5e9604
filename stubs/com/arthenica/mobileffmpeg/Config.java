/*
 * Stand-in for MobileFFmpeg's settings (com.arthenica.mobileffmpeg, not served for the JVM): the
 * return codes FFmpeg.execute gives and the log callback that hears ffmpeg's output lines.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    /** ffmpeg's exit code when it is stopped by a signal, as FFmpeg.cancel() does. */
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile LogCallback logCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static void log(String text) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.apply(new LogMessage(text));
        }
    }
}
