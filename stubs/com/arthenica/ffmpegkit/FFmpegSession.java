/*
 * Stand-in for FFmpegKit's session (com.arthenica.ffmpegkit, not served for the JVM): one run of
 * the ffmpeg program on this machine with the app's arguments. See FFmpegKit.
 */
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegSession {
    private static final Set<FFmpegSession> RUNNING = ConcurrentHashMap.newKeySet();
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final String[] arguments;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private final StringBuilder output = new StringBuilder();
    private volatile Process process;
    private volatile boolean cancelled;
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    /** ffmpeg's exit code; null while the session runs. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything ffmpeg printed, one line each. */
    public String getOutput() {
        synchronized (output) {
            return output.toString();
        }
    }

    static void cancelAll() {
        for (FFmpegSession session : RUNNING) {
            session.cancelled = true;
            Process p = session.process;
            if (p != null) {
                p.destroy();
            }
        }
    }

    void run() {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin"); // never waits for keys or an overwrite answer
        command.addAll(Arrays.asList(arguments));
        int code;
        RUNNING.add(this);
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            if (cancelled) {
                process.destroy();
            }
            try {
                readLines(process.getInputStream());
            } catch (IOException e) {
                // cancelling closes the streams of the process; its exit code still follows
            }
            code = process.waitFor();
        } catch (IOException e) {
            line(String.valueOf(e));
            code = 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            code = 255;
        } finally {
            RUNNING.remove(this);
        }
        returnCode = new ReturnCode(code);
    }

    /** ffmpeg ends its progress lines with a carriage return, other lines with a newline. */
    private void readLines(InputStream in) throws IOException {
        ByteArrayOutputStream current = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n' || b == '\r') {
                if (current.size() > 0) {
                    line(current.toString(StandardCharsets.UTF_8.name()));
                    current.reset();
                }
            } else {
                current.write(b);
            }
        }
        if (current.size() > 0) {
            line(current.toString(StandardCharsets.UTF_8.name()));
        }
    }

    private void line(String text) {
        synchronized (output) {
            output.append(text).append('\n');
        }
        try {
            if (logCallback != null) {
                logCallback.apply(new Log(text));
            }
            Matcher time = TIME.matcher(text);
            if (statisticsCallback != null && (text.startsWith("frame=") || text.startsWith("size=")) && time.find()) {
                double ms = ((Integer.parseInt(time.group(2)) * 60 + Integer.parseInt(time.group(3))) * 60
                        + Double.parseDouble(time.group(4))) * 1000;
                statisticsCallback.apply(new Statistics(time.group(1).isEmpty() ? ms : -ms));
            }
        } catch (RuntimeException e) {
            // a callback that cannot read one line does not stop the run
            android.util.Log.w("ffmpeg-session", "callback failed on: " + text, e);
        }
    }
}
