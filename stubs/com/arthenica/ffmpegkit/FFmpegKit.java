/*
 * Stand-in for FFmpegKit (com.arthenica.ffmpegkit, retired and not served for the JVM): the app's
 * ffmpeg argument lists run through the ffmpeg program on this machine (Debian's ffmpeg), each
 * session on its own thread; its output lines go to the log callback, its progress to the
 * statistics callback, and the finished session, with ffmpeg's exit code, to the complete callback.
 */
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        return executeWithArgumentsAsync(parseArguments(command), completeCallback, logCallback, statisticsCallback);
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, final FFmpegSessionCompleteCallback completeCallback,
                                                         LogCallback logCallback, StatisticsCallback statisticsCallback) {
        final FFmpegSession session = new FFmpegSession(arguments, logCallback, statisticsCallback);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                session.run();
                if (completeCallback != null) {
                    completeCallback.apply(session);
                }
            }
        }, "ffmpeg-session");
        worker.setDaemon(true);
        worker.start();
        return session;
    }

    /** Stops every running session; ffmpeg ends and each session completes with its exit code. */
    public static void cancel() {
        FFmpegSession.cancelAll();
    }

    /** Splits a command line at spaces; text in single or double quotes stays one argument, without the quotes. */
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArgument = true;
            } else if (c == ' ' || c == '\t') {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
