/*
 * Runs as a Runnable that renders a 90-frame, 30 fps video from one still bitmap. It prepares the
 * engine's VideoEncoder for the bitmap's size and binds an EGL window surface to the encoder's
 * input Surface. It then runs the time-lapse analyzer on the same frame each iteration, draws each
 * result bitmap with GlFrameRenderer and swaps it in with a presentation time. Finally it signals
 * end of input for TimeLapseEncoderListener and frees the GL program and the EGL surface.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES30;
import android.util.SparseArray;
import android.view.Surface;

import com.huawei.hms.videoeditor.ai.HVEAIError;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapse;

import java.io.IOException;
import java.util.ArrayList;

public class TimeLapseRenderTask implements Runnable {

    /**
     * Declared as TimeLapseResultCallback but cast to TimeLapseResultHandler before each call, so
     * the supplied object must be a TimeLapseResultHandler.
     */
    public final TimeLapseResultCallback callback;

    public final Bitmap sourceBitmap;

    public final ImageTimeLapseEngine engine;

    /**
     * Start of the whole operation; TimeLapseEncoderListener logs the cost from it.
     */
    public final long startTime;

    public final String tag;

    public TimeLapseRenderTask(ImageTimeLapseEngine engine, Bitmap sourceBitmap, long startTime,
                               TimeLapseResultCallback callback, String tag) {
        this.engine = engine;
        this.sourceBitmap = sourceBitmap;
        this.startTime = startTime;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            // Set before prepare, and matches the 30 used for the presentation times below.
            engine.videoEncoder.frameRate = 30;
            Surface surface = engine.videoEncoder.prepare(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // The listener holds this task, so its finish handler can read callback, tag,
            // startTime and the engine counters.
            engine.videoEncoder.callback = new TimeLapseEncoderListener(this);

            EglWindowSurface windowSurface = new EglWindowSurface(surface);
            windowSurface.setup();
            // Making the EGL surface current binds later GL calls, including the renderer's init,
            // to the encoder's input surface.
            if (!EGL14.eglMakeCurrent(windowSurface.eglDisplay, windowSurface.eglSurface, windowSurface.eglSurface, windowSurface.eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }

            GlFrameRenderer drawer = new GlFrameRenderer();
            drawer.init();

            int frameIndex = 0;
            boolean noSkyOrWater = false;
            // The same frame object is passed to every analyseFrame call.
            AIFrame aiFrame = AIFrame.fromBitmap(sourceBitmap);
            if (engine.analyzer == null) {
                AppLogger.w("ImageTimeLapseEngine", "imageTimeLapseAnalyzer is null!");
                if (callback != null) {
                    ((TimeLapseResultHandler) callback).onError(HVEAIError.AI_ERROR_UNKNOWN, "imageTimeLapseAnalyzer is null!");
                }
                return;
            }
            while (frameIndex < 90 && engine.isRunning) {
                long s = System.currentTimeMillis();
                ArrayList effectorList = new ArrayList<>();
                ArrayList maskList = new ArrayList<>();

                SparseArray<AIImageTimeLapse> results;
                // Only frame 0 of a run that starts with isFirstFrame set passes true; the flag is
                // then cleared, so later frames and later tasks pass false.
                if (frameIndex == 0 && engine.isFirstFrame) {
                    results = engine.analyzer.analyseFrame(aiFrame, maskList, effectorList, true);
                    engine.isFirstFrame = false;
                } else {
                    results = engine.analyzer.analyseFrame(aiFrame, maskList, effectorList, false);
                }

                long e = System.currentTimeMillis();
                // Every analysed frame counts toward frameCount and totalCostTime, whether or not
                // it is drawn.
                engine.totalCostTime += e - s;
                engine.frameCount += 1;

                // A null or empty result draws nothing and sends no error; the index still
                // advances.
                if (null != results && results.size() > 0) {
                    AIImageTimeLapse seg = results.get(0);
                    int classType = seg.getClassType();
                    if (classType == 1 || classType == 2 || classType == 3) {
                        Bitmap bg = seg.getResultBitmap();
                        if (bg != null && engine.isRunning) {
                            try {
                                drawer.draw(bg, 0, 0, bg.getWidth(), bg.getHeight());
                                // Multiplication comes before integer division: frame 1 gives
                                // 1000000/30 = 33333, times 1000 = 33,333,000 ns, and frame 30
                                // gives exactly one second.
                                long presentationTimeNs = frameIndex * 1000000L / 30L * 1000L;
                                EGLExt.eglPresentationTimeANDROID(windowSurface.eglDisplay, windowSurface.eglSurface, presentationTimeNs);
                                EGL14.eglSwapBuffers(windowSurface.eglDisplay, windowSurface.eglSurface);

                                // Percent is floored: frame 45 gives 50, and the last frame, 89,
                                // gives 98. The 100 comes from TimeLapseEncoderListener.
                                int percent = (int) ((frameIndex * 100.0) / 90);
                                ((TimeLapseResultHandler) callback).onProgress(percent);
                                // Recycled once drawn and presented, to free its pixel memory.
                                bg.recycle();
                            } catch (IllegalStateException e2) {
                                if (callback != null) {
                                    ((TimeLapseResultHandler) callback).onError(HVEAIError.AI_ERROR_MODEL_CODEC_EXCEPTION,
                                        "mediaCodec running failed " + e2.getMessage());
                                    break;
                                }
                            }
                        }
                    } else {
                        // Any class type other than 1, 2 or 3 ends the loop with this error.
                        if (callback != null) {
                            ((TimeLapseResultHandler) callback).onError(HVEAIError.AI_ERROR_UNKNOWN, "no sky or water");
                        }
                        noSkyOrWater = true;
                        break;
                    }
                }
                frameIndex++;
            }
            MediaCodec mediaCodec = engine.videoEncoder.mediaCodec;
            if (mediaCodec != null) {
                try {
                    // End of input is not signalled after the no-sky-or-water error, which was
                    // already reported; otherwise it tells MediaCodec that the surface input is
                    // complete.
                    if (!noSkyOrWater) {
                        mediaCodec.signalEndOfInputStream();
                    }
                } catch (IllegalStateException e1) {
                    AppLogger.e("VideoEncoder", "stop codec but codec error :" + e1.getLocalizedMessage());
                }
            } else {
                AppLogger.e("VideoEncoder", "stop codec but codec null return!");
            }

            GlProgram program = drawer.program;
            GLES30.glDeleteProgram(program.programId);
            // -1 marks the deleted program as no longer valid.
            program.programId = -1;
            windowSurface.release();
        } catch (IOException e) {
            LogHelper.logError(e, LogHelper.newBuilder("video encoder prepare error : "), "ImageTimeLapseEngine");
            if (callback != null) {
                ((TimeLapseResultHandler) callback).onError(HVEAIError.AI_ERROR_MODEL_CODEC_EXCEPTION,
                    "video encoder prepare error : " + e.getMessage());
            }

        }
    }
}
