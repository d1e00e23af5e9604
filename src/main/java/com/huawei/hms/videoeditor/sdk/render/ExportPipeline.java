/*
 * Drives the export of one time range for one track, pacing video decoding against render and
 * encode progress. The constructor starts a worker looper and registers an EncodedFrameListener
 * with the editor; start2 queues a decode check and settles audio. Render and encode callbacks
 * both call checkFinished. It either queues the next checkVideoDecode on the worker or, once the
 * end time is reached, stops recording and marks video done when encoding has caught up.
 * checkExportEnd then exports the range and releases the worker once audio and video are both
 * done.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.ByteHelper;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.thread.ThreadPoolManager;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;

public class ExportPipeline {
    /**
     * Suffixed with the track index in the constructor so each pipeline's logs differ.
     */
    String logTag = "ExportPipeline";
    long startTime;
    /**
     * Incremented by EncodedFrameListener; compared with renderedFrames to throttle decoding and
     * to decide when video ends.
     */
    int encodedFrames;
    private Object lock = new Object();
    private WeakReference<HuaweiVideoEditor> editorRef;
    private long endTime;
    private int frameInterval;
    private int trackIndex;
    /**
     * Volatile because the audio task on a pool thread and the video path set these from different
     * threads.
     */
    private volatile boolean audioDone;
    private volatile boolean videoDone;
    private ContentLoader.ErrorListener errorListener;
    private HandlerThread workerThread;
    private Handler handler;
    private long videoTimeMs;
    private int renderedFrames;
    /**
     * Consecutive decode calls that returned -1; any other result resets it.
     */
    private int timeoutCount = 0;
    private volatile int decodeCount;
    public ExportPipeline(HuaweiVideoEditor editor, long start, long end, int interval, int trackIndex, ContentLoader.ErrorListener errorListener) {
        logTag += trackIndex;
        editorRef = new WeakReference<>(editor);
        LogHelper.appendAndLog(LogHelper.builder("ExportPipeline startTime=", start, ",endTime="), end, logTag);
        this.videoDone = false;
        this.audioDone = false;
        this.startTime = start;
        this.videoTimeMs = start;
        this.decodeCount = 1;
        this.endTime = end;
        this.frameInterval = interval;
        this.trackIndex = trackIndex;
        this.errorListener = errorListener;
        workerThread = new HandlerThread("exportPipeline");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
        editor.setFrameListener(new EncodedFrameListener(this));
    }

    final void checkFinished() {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            return;
        }
        // Video ends once the decode time reaches endTime as aligned to the frame interval; the
        // recorder stops then, but the encoder is released only after every rendered frame has
        // been encoded.
        if (videoTimeMs >= ByteHelper.alignTime(endTime, frameInterval)) {
            SmartLog.d(logTag, "End Video Recorder ");
            editor.stopRecorder();
            if (renderedFrames == encodedFrames) {
                videoDone = true;
                editor.releaseEncoder();
                checkExportEnd();
            }
        } else {
            // Clearing pending messages first keeps at most one decode check queued.
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> checkVideoDecode());
        }
    }

    private void checkExportEnd() {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            return;
        }
        SmartLog.d(logTag, "exportEndCheck exportAudioEnd=" + audioDone
                + ",exportVideoEnd=" + videoDone);
        // Export of the range runs only after both audio and video report done, and it and release
        // run on the pool, off the calling thread.
        if (audioDone && videoDone) {
            ThreadPoolManager.getInstance().submit(() -> {
                editor.exportRange(startTime, endTime, frameInterval);
                release();
            });
        }
    }

    // Decodes the next frame only once rendering has caught up and encoding lags by at most two frames.
    private void checkVideoDecode() {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            return;
        }
        int rendDiff = decodeCount - renderedFrames;
        int encodeDiff = renderedFrames - encodedFrames;
        // Example: with 5 rendered and 2 encoded, encodeDiff is 3, so no decode happens until
        // another frame finishes encoding.
        if (rendDiff != 0 || encodeDiff > 2) {
            return;
        }
        int videoDecodeFlag = editor.decodeVideoFrame(videoTimeMs, endTime);
        // A result of -1 counts as a timeout and is then handled like 0, so time still advances;
        // from the third consecutive -1 on, an error is reported on each further timeout.
        if (videoDecodeFlag == -1) {
            SmartLog.w(logTag, "checkOrTrig videoCurrentTimeMs=" + videoTimeMs
                    + ",decodeTimes=" + decodeCount
                    + ",renderFrames=" + renderedFrames
                    + ",encodedFrames=" + encodedFrames
                    + ",rendDiff=" + rendDiff
                    + ",encodeDiff=" + encodeDiff);
            timeoutCount++;
            videoDecodeFlag = 0;
        } else {
            timeoutCount = 0;
        }
        if (timeoutCount >= 3) {
            if (errorListener != null) {
                errorListener.onError(2, "Video Decode timeout error");
            }
        }
        // A result of 2 reports a decode error without advancing; results other than 0 leave the
        // counters and time unchanged.
        if (videoDecodeFlag == 2) {
            if (errorListener != null) {
                errorListener.onError(2, "Video Decode error");
            }
        } else if (videoDecodeFlag == 0) {
            decodeCount ++;
            // Each successful decode counts one frame and moves the decode time forward through
            // ByteHelper.alignTime.
            videoTimeMs = ByteHelper.alignTime(videoTimeMs, frameInterval);
        }
    }

    public void release() {
        ThreadPoolManager.getInstance().submit(()-> {
            SmartLog.i(logTag, "release");
            // The lock and null check make repeated release calls quit and join the thread only
            // once; quitSafely lets messages already due run before the looper stops.
            synchronized (lock) {
                if (workerThread != null) {
                    workerThread.quitSafely();
                    try {
                        workerThread.join();
                    } catch (InterruptedException e) {
                        SmartLog.e(logTag, "release  InterruptedException");
                    }
                    workerThread = null;
                }
            }
        });
    }

    public void start2() {
        SmartLog.i(logTag, "exportPipeline(" + startTime + " - " + endTime + ") start work");
        handler.post(() -> checkVideoDecode());
        // Only track 0 exports audio; other tracks mark audio done at once, so checkExportEnd
        // waits only on video.
        if (trackIndex == 0) {
            ThreadPoolManager.getInstance().submit("exportAudio", () -> {
                HuaweiVideoEditor editor = editorRef.get();
                if (editor == null) {
                    return;
                }
                // Audio decode status 2 is reported as an error, but audio is still marked done.
                if (editor.getAudioDecodeStatus() == 2) {
                    if (errorListener != null) {
                        errorListener.onError(2, "Audio Decode error");
                    }
                }
                audioDone = true;
                checkExportEnd();
            });
        } else {
            audioDone = true;
        }
    }

    /**
     * Exports the range immediately, without waiting for the audio and video done flags.
     */
    public void finish() {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            return;
        }
        editor.exportRange(startTime, endTime, frameInterval);
        release();
    }

    /**
     * Called once per rendered frame; the count gates the next decode and the end check.
     */
    public void onFrameRendered(long nsTimeStamp) {
        SmartLog.i(logTag, "rend frame " + (nsTimeStamp / 1000) + " success");
        renderedFrames ++;

        checkFinished();
    }
}
