/*
 * Stand-in for MobileFFmpeg (com.arthenica.mobileffmpeg, the old name of FFmpegKit; not served for
 * the JVM): runs the app's arguments through the FFmpegKit stand-in, that is through the ffmpeg
 * program on this machine, and waits for it; output lines go to Config's log callback.
 */
package com.arthenica.mobileffmpeg;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;

import java.util.concurrent.CountDownLatch;

public class FFmpeg {
    /** Runs ffmpeg and returns its exit code: Config.RETURN_CODE_SUCCESS, or RETURN_CODE_CANCEL after cancel(). */
    public static int execute(String[] arguments) {
        final CountDownLatch done = new CountDownLatch(1);
        FFmpegSession session = FFmpegKit.executeWithArgumentsAsync(arguments, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                done.countDown();
            }
        }, new com.arthenica.ffmpegkit.LogCallback() {
            @Override
            public void apply(Log log) {
                Config.log(log.getMessage());
            }
        }, null);
        try {
            done.await();
        } catch (InterruptedException e) {
            // An interrupt of the waiting thread cancels every running session and returns at
            // once; the library's blocking native call does not react to interrupts.
            FFmpegKit.cancel();
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
        return session.getReturnCode().getValue();
    }

    public static void cancel() {
        FFmpegKit.cancel();
    }
}
