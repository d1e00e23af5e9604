/*
 * Stand-in for iFlytek's speech synthesizer (com.iflytek.cloud, a vendor download, not served; its
 * cloud cannot be reached): the text is spoken by the espeak-ng program on this machine (Debian's
 * espeak-ng) into a WAV file. synthesizeToUri writes the file the app names; startSpeaking writes
 * tts_audio_path (or a cache file) and plays it through an AudioTrack. The parameters speed, pitch
 * and volume (0-100, 50 = normal) and voice_name are passed on to espeak-ng. Listener callbacks
 * arrive on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int ERROR_NO_ENGINE = -1;
    private static final int ERROR_NO_AUDIO = -2;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private volatile Speech current;

    /** One startSpeaking run: paused and stopped are set by the app's thread. */
    private static class Speech {
        volatile boolean paused;
        volatile boolean stopped;
        volatile AudioTrack track;
    }

    private SpeechSynthesizer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer(context);
        final int code = engineFound() ? 0 : ERROR_NO_ENGINE;
        if (listener != null) {
            synthesizer.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(code);
                }
            });
        }
        return synthesizer;
    }

    /** "params" with null clears every parameter. */
    public void setParameter(String key, String value) {
        synchronized (params) {
            if ("params".equals(key) && value == null) {
                params.clear();
            } else if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
        }
    }

    public void synthesizeToUri(final String text, final String uri, final SynthesizerListener listener) {
        final List<String> command = command(uri);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SpeechError error = synthesize(command, text, new File(uri));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            listener.onBufferProgress(100, 0, text.length(), null);
                        }
                        listener.onCompleted(error);
                    }
                });
            }
        }, "tts-file").start();
    }

    /** Starts speaking (a running speech is stopped first); 0 when started. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        final Speech speech = new Speech();
        current = speech;
        String path;
        synchronized (params) {
            path = params.get("tts_audio_path");
        }
        final File wav = path != null && path.length() > 0 ? new File(path)
                : new File(context.getCacheDir(), "tts_" + System.nanoTime() + ".wav");
        final List<String> command = command(wav.getPath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                SpeechError error = synthesize(command, text, wav);
                if (error == null && !speech.stopped) {
                    post(speech, new Runnable() {
                        @Override
                        public void run() {
                            listener.onBufferProgress(100, 0, text.length(), null);
                        }
                    });
                    error = play(speech, wav, text.length(), listener);
                }
                final SpeechError result = error;
                post(speech, new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted(result);
                    }
                });
                if (current == speech) {
                    current = null;
                }
            }
        }, "tts-speak").start();
        return 0;
    }

    /** True from startSpeaking until the speech ends or is stopped, also while it is paused. */
    public boolean isSpeaking() {
        return current != null;
    }

    public void pauseSpeaking() {
        Speech speech = current;
        if (speech != null && !speech.paused) {
            speech.paused = true;
            AudioTrack track = speech.track;
            if (track != null) {
                track.pause();
            }
        }
    }

    /** Ends the running speech; its listener hears nothing more. */
    public void stopSpeaking() {
        Speech speech = current;
        current = null;
        if (speech != null) {
            speech.stopped = true;
            AudioTrack track = speech.track;
            if (track != null) {
                try {
                    track.stop(); // lets a write waiting on a paused track return
                } catch (IllegalStateException e) {
                    // already released
                }
            }
            synchronized (speech) {
                speech.notifyAll();
            }
        }
    }

    public void destroy() {
        stopSpeaking();
    }

    private void post(final Speech speech, final Runnable callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!speech.stopped) {
                    callback.run();
                }
            }
        });
    }

    private static boolean engineFound() {
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "/usr/bin" : path).split(File.pathSeparator)) {
            if (new File(dir, "espeak-ng").canExecute()) {
                return true;
            }
        }
        return false;
    }

    /** espeak-ng's arguments for the parameters set now; the text goes to its standard input. */
    private List<String> command(String wavPath) {
        String voice;
        int speed, pitch, volume;
        synchronized (params) {
            voice = params.get("voice_name");
            speed = level("speed");
            pitch = level("pitch");
            volume = level("volume");
        }
        List<String> command = new ArrayList<>();
        command.add("espeak-ng");
        command.add("-v");
        command.add(language(voice));
        command.add("-s"); // words a minute: 50 gives espeak-ng's normal 175
        command.add(String.valueOf(Math.max(80, Math.min(450, speed * 175 / 50))));
        command.add("-p"); // 0-99, 50 normal
        command.add(String.valueOf(Math.min(99, pitch)));
        command.add("-a"); // 0-200, 100 normal
        command.add(String.valueOf(volume * 2));
        command.add("-w");
        command.add(wavPath);
        return command;
    }

    private int level(String key) {
        try {
            return Math.max(0, Math.min(100, Integer.parseInt(params.get(key))));
        } catch (RuntimeException e) {
            return 50;
        }
    }

    /** The app's voices speak Mandarin, except the Cantonese and the English-only ones. */
    private static String language(String voice) {
        if ("xiaomei".equalsIgnoreCase(voice)) {
            return "yue";
        }
        if ("catherine".equalsIgnoreCase(voice) || "henry".equalsIgnoreCase(voice) || "vimary".equalsIgnoreCase(voice)) {
            return "en";
        }
        return "cmn";
    }

    private static SpeechError synthesize(List<String> command, String text, File wav) {
        wav.delete();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String said = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            int code = process.waitFor();
            if (code == 0 && wav.length() > 44) {
                return null;
            }
            return new SpeechError(code != 0 ? code : ERROR_NO_AUDIO, said.length() > 0 ? said : "语音合成失败，没有生成音频");
        } catch (IOException e) {
            return new SpeechError(ERROR_NO_ENGINE, "语音引擎无法启动：" + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new SpeechError(ERROR_NO_ENGINE, "语音合成被中断");
        }
    }

    /** Plays the 16-bit PCM of espeak-ng's WAV file, reporting progress by the share of samples written. */
    private SpeechError play(final Speech speech, File wav, final int textLength, final SynthesizerListener listener) {
        byte[] data;
        try {
            data = Files.readAllBytes(wav.toPath());
        } catch (IOException e) {
            return new SpeechError(ERROR_NO_AUDIO, "音频文件无法读取：" + e.getMessage());
        }
        int start = 12; // after "RIFF", size, "WAVE": find the "data" chunk
        int rate = 22050;
        while (start + 8 <= data.length) {
            String id = new String(data, start, 4, StandardCharsets.US_ASCII);
            int size = (data[start + 4] & 0xff) | (data[start + 5] & 0xff) << 8 | (data[start + 6] & 0xff) << 16 | (data[start + 7] & 0xff) << 24;
            if (id.equals("fmt ")) {
                rate = (data[start + 12] & 0xff) | (data[start + 13] & 0xff) << 8 | (data[start + 14] & 0xff) << 16;
            }
            start += 8;
            if (id.equals("data")) {
                break;
            }
            start += size;
        }
        int length = data.length - start;
        if (length <= 0) {
            return new SpeechError(ERROR_NO_AUDIO, "音频文件无内容");
        }
        int buffer = Math.max(4096, AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(rate).setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setTransferMode(AudioTrack.MODE_STREAM).setBufferSizeInBytes(buffer).build();
        speech.track = track;
        post(speech, new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        boolean wasPaused = false;
        try {
            track.play();
            for (int done = 0; done < length && !speech.stopped; ) {
                synchronized (speech) {
                    while (speech.paused && !speech.stopped) {
                        if (!wasPaused) {
                            wasPaused = true;
                            post(speech, new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSpeakPaused();
                                }
                            });
                        }
                        speech.wait();
                    }
                }
                int n = Math.min(buffer, length - done);
                int written = track.write(data, start + done, n);
                if (written < 0) {
                    return new SpeechError(written, "音频无法播放");
                }
                done += Math.max(written, 0);
                final int percent = (int) (done * 100L / length);
                post(speech, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeakProgress(percent, 0, textLength * percent / 100);
                    }
                });
            }
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new SpeechError(ERROR_NO_AUDIO, "播放被中断");
        } catch (IllegalStateException e) {
            return new SpeechError(ERROR_NO_AUDIO, "音频无法播放：" + e.getMessage());
        } finally {
            try {
                track.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            track.release();
        }
    }

}
