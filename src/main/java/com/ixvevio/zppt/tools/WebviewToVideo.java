/*
 * Records a WebView as an MP4 by grabbing screen frames and encoding them with FFmpegKit.
 * startRecording starts a producer thread that paces capture requests and posts them to the main
 * thread, where the view is read through PixelCopy or drawn onto a canvas. Bitmaps pass through a
 * bounded queue to two pool threads that write numbered JPEG files and count saved and dropped
 * frames. When those counts cover every frame, completeRecording runs FFmpeg, optionally with a
 * looped MP3, and its callbacks report the result and delete the frames. Listener calls reach the
 * main thread.
 */
package com.ixvevio.zppt.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Window;
import android.webkit.WebView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.zppt.pubapplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WebviewToVideo {
    private static final String TAG = "===========";
    private WebView webView;
    private Context context;
    private Window window;
    private pubapplication mApp;
    /**
     * Shared by the producer thread, the main thread and the save workers, so clearing it ends the
     * producer loop and the worker loops.
     */
    private volatile boolean isRecording = false;
    private Handler mainHandler;
    private File tempImageDir;
    private int durationSeconds;
    private int fps;
    /**
     * Capture mode: 1 keeps the visible size and saves JPEG at quality 100, while any other value
     * scales to 500 px wide and saves at quality 60.
     */
    private int spfs;
    private String curmp3;

    /**
     * Bounded hand-off between capture callbacks and save workers. When it already holds
     * QUEUE_CAPACITY frames, new frames are dropped rather than waited on.
     */
    private BlockingQueue<FrameTask> frameQueue;
    private final int QUEUE_CAPACITY = 10;
    private ExecutorService saveExecutor;

    private RecordingListener listener;
    private String framePrefix;
    private int totalFrames;
    private int frameInterval;
    /**
     * capturedCount counts frames accepted into the queue, savedCount counts frames taken out and
     * processed, and droppedCount counts frames lost before the queue. Saved plus dropped is the
     * workers' stop test.
     */
    private AtomicInteger capturedCount = new AtomicInteger(0);
    private AtomicInteger savedCount = new AtomicInteger(0);
    private AtomicInteger droppedCount = new AtomicInteger(0);

    public WebviewToVideo(Context context, WebView webView, Window window, pubapplication application) {
        this.context = context;
        this.webView = webView;
        this.mApp = application;
        this.window = window;
        init();
    }

    /**
     * The same two-thread pool runs the save workers and later the encoding task.
     */
    private void init() {
        mainHandler = new Handler(Looper.getMainLooper());
        tempImageDir = new File(mApp.PIC_TEMP_MYPATH);
        if (!tempImageDir.exists()) {
            tempImageDir.mkdirs();
        }
        saveExecutor = Executors.newFixedThreadPool(2);
        frameQueue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    }

    /**
     * fps must be positive because frameInterval divides 1000 by it. For 10 seconds at 25 fps,
     * totalFrames is 250 and frameInterval is 40 ms; at 30 fps integer division gives 33 ms.
     */
    public void startRecording(int durationSeconds, int fps, int spfs, String curmp3, RecordingListener listener) {
        if (isRecording) {
            if (listener != null) {
                // These early errors call the listener directly on the caller's thread, not
                // through mainHandler.
                listener.onError("录制已在运行");
            }
            return;
        }

        if (window == null) {
            if (listener != null) {
                listener.onError("Window参数无效");
            }
            return;
        }

        this.durationSeconds = durationSeconds;
        this.fps = fps;
        this.spfs = spfs;
        this.curmp3 = curmp3;
        this.listener = listener;
        this.totalFrames = durationSeconds * fps;
        this.frameInterval = 1000 / fps;
        // The timestamp prefix names this run's frames and forms the stem of FFmpeg's input
        // pattern.
        this.framePrefix = "frame_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        // The counters are reset because a later run reuses this object and the workers compare
        // against the new totalFrames.
        capturedCount.set(0);
        savedCount.set(0);
        droppedCount.set(0);

        // The flag must be set before the workers start, since their loops exit at once while it
        // is false.
        isRecording = true;

        startSaveConsumer();
        startFrameProducer();
    }

    /**
     * Each capture is posted to the main thread because the WebView must be read there; this
     * thread only paces the posts.
     */
    private void startFrameProducer() {
        Thread captureThread = new Thread(() -> {
            long startTime = System.currentTimeMillis();
            int frameIndex = 0;

            while (frameIndex < totalFrames && isRecording) {
                long frameCaptureTime = System.currentTimeMillis();
                final int currentFrameIndex = frameIndex;

                mainHandler.post(() -> {
                    captureFrame(currentFrameIndex, frameCaptureTime);
                });

                long currentTime = System.currentTimeMillis();
                frameIndex++;
                // Sleep targets are measured from startTime rather than from the last wake-up, so
                // delays do not accumulate. With a 40 ms interval, frame 0 posted 3 ms after the
                // start sleeps 37 ms, until the 40 ms mark.
                long expectedTime = startTime + frameInterval * frameIndex;
                long sleepTime = Math.max(1, expectedTime - currentTime);

                // With a capacity of 10, eight or more queued frames add 10 ms of sleep to give
                // the save workers time.
                if (frameQueue.size() >= QUEUE_CAPACITY * 0.8) {
                    sleepTime += 10;
                }

                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    // Interruption ends the producer without further progress reports.
                    return;
                }

                // Capture progress is reported as a percentage with type 1, so frame 125 of 250
                // reports 50.
                int progress = (frameIndex * 100) / totalFrames;
                notifyProgress(1, progress);
            }
        });
        captureThread.start();
    }

    /**
     * Frames are dropped when the WebView has no visible area on screen.
     */
    private void captureFrame(int frameIndex, long captureTime) {
        Rect screenRect = new Rect();
        boolean gotRect = webView.getGlobalVisibleRect(screenRect);
        if (!gotRect || screenRect.width() <= 0 || screenRect.height() <= 0) {
            droppedCount.incrementAndGet();
            return;
        }

        int targetWidth, targetHeight;
        if (spfs == 1) {
            targetWidth = screenRect.width();
            targetHeight = screenRect.height();
        } else {
            // Scaled mode fixes the width at 500 px and keeps the aspect ratio, so a 1080 x 1920
            // rect gives 500 x 888.
            float scale = 500f / screenRect.width();
            targetHeight = Math.max(1, (int) (screenRect.height() * scale));
            targetWidth = 500;
        }

        // Six-digit zero padding matches the %06d input pattern passed to FFmpeg.
        String imageName = String.format(Locale.US, "%s_%06d.jpg", framePrefix, frameIndex);

        // PixelCopy needs API 26 and reads the window's rendered pixels inside the rect; older
        // devices draw the view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (spfs == 1) {
                captureWithPixelCopyNoScale(frameIndex, screenRect, imageName, captureTime);
            } else {
                captureWithPixelCopyAndScale(frameIndex, screenRect, targetWidth, targetHeight, imageName, captureTime);
            }
        } else {
            captureWithDrawCanvas(frameIndex, screenRect, targetWidth, targetHeight, imageName, captureTime);
        }
    }

    /**
     * Copies the rect at full size into an ARGB_8888 bitmap, then draws it with filtering onto a
     * black RGB_565 bitmap of the target size and queues that. A HandlerThread created per frame
     * receives the callback and quits inside it, so offerToFrameQueue runs off the main thread.
     */
    private void captureWithPixelCopyAndScale(final int frameIndex, Rect rect, final int targetWidth,
                                              final int targetHeight, final String imageName, final long captureTime) {
        final Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        HandlerThread handlerThread = new HandlerThread("PixelCopyScale-" + frameIndex);
        handlerThread.start();
        final Handler thread = new Handler(handlerThread.getLooper());

        PixelCopy.request(window, rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                handlerThread.quitSafely();

                if (copyResult == PixelCopy.SUCCESS) {
                    Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(scaledBitmap);
                    canvas.drawColor(Color.BLACK);

                    Matrix matrix = new Matrix();
                    float scaleX = (float) targetWidth / rect.width();
                    float scaleY = (float) targetHeight / rect.height();
                    matrix.setScale(scaleX, scaleY);

                    Paint paint = new Paint();
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(bitmap, matrix, paint);
                    // The source bitmap is no longer needed once drawn; only the scaled copy goes
                    // into the queue.
                    bitmap.recycle();

                    offerToFrameQueue(frameIndex, scaledBitmap, imageName, captureTime);
                } else {
                    bitmap.recycle();
                    droppedCount.incrementAndGet();
                }
            }
        }, thread);
    }

    /**
     * Copies straight into an RGB_565 bitmap of the rect size and hands that same bitmap to the
     * queue, which then owns it.
     */
    private void captureWithPixelCopyNoScale(final int frameIndex, Rect rect, final String imageName, final long captureTime) {
        final Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.RGB_565);
        HandlerThread handlerThread = new HandlerThread("PixelCopyNoScale-" + frameIndex);
        handlerThread.start();
        final Handler thread = new Handler(handlerThread.getLooper());

        PixelCopy.request(window, rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int copyResult) {
                handlerThread.quitSafely();

                if (copyResult == PixelCopy.SUCCESS) {
                    offerToFrameQueue(frameIndex, bitmap, imageName, captureTime);
                } else {
                    bitmap.recycle();
                    droppedCount.incrementAndGet();
                }
            }
        }, thread);
    }

    /**
     * Renders the view itself onto a white bitmap of the target size. In scaled mode the canvas is
     * scaled so the view's full visible size fits, and any exception counts as a dropped frame.
     */
    private void captureWithDrawCanvas(int frameIndex, Rect rect, int targetWidth, int targetHeight, String imageName, long captureTime) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            if (spfs != 1) {
                float scaleX = (float) targetWidth / rect.width();
                float scaleY = (float) targetHeight / rect.height();
                canvas.scale(scaleX, scaleY);
            }

            webView.draw(canvas);

            offerToFrameQueue(frameIndex, bitmap, imageName, captureTime);
        } catch (Exception e) {
            // 忽略异常
            droppedCount.incrementAndGet();
        }
    }

    /**
     * The offer does not block, and a refused frame's bitmap is recycled here because nothing else
     * holds it.
     */
    private void offerToFrameQueue(int frameIndex, Bitmap bitmap, String imageName, long captureTime) {
        FrameTask task = new FrameTask(frameIndex, bitmap, imageName, captureTime);

        boolean offered = frameQueue.offer(task);
        if (offered) {
            capturedCount.incrementAndGet();
        } else {
            bitmap.recycle();
            droppedCount.incrementAndGet();
        }
    }

    private void startSaveConsumer() {
        for (int i = 0; i < 2; i++) {
            saveExecutor.execute(() -> {
                while (isRecording) {
                    try {
                        // Each consumer stops taking once saved and dropped frames together reach
                        // totalFrames. Frames dropped by captureFrame or a full queue are counted
                        // separately, and the timed poll lets the count be checked again.
                        if (savedCount.get() + droppedCount.get() < totalFrames) {
                            FrameTask task = frameQueue.poll(100, TimeUnit.MILLISECONDS);
                            if (task != null) {
                                saveFrameToFile(task);
                            }
                            continue;
                        }
                        // Reached once every frame is saved or dropped; this hands off to
                        // encoding, and the worker then leaves the loop.
                        completeRecording();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, as set by shutdownNow, before the break
                        // ends the worker.
                        Thread.currentThread().interrupt();
                    }
                    break;
                }
            });
        }
    }

    private void saveFrameToFile(FrameTask task) {
        FileOutputStream fos = null;
        try {
            File imageFile = new File(tempImageDir, task.fileName);
            fos = new FileOutputStream(imageFile);
            // Quality follows the capture mode described at spfs.
            int quality = (spfs == 1) ? 100 : 60;
            task.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (Exception e) {
            // 忽略保存异常
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    // 忽略关闭异常
                }
            }
            // The bitmap is freed and the frame counted even when writing failed, so saved and
            // dropped frames together still reach totalFrames.
            if (task.bitmap != null && !task.bitmap.isRecycled()) {
                task.bitmap.recycle();
            }
            savedCount.incrementAndGet();
        }
    }

    private void completeRecording() {
        // Clearing the flag stops the producer and lets the other save worker exit its loop.
        isRecording = false;

        saveExecutor.execute(() -> {
            try {
                // The MP3 is cached under a name derived from the MD5 of curmp3, so the same
                // source is fetched once. If fetching fails, the name becomes empty and the
                // video-only command is used.
                String mp3 = "xcs_" + MD5.lowMD5(curmp3) + ".mp3";
                File mp3File = new File(mApp.VIDEO_TEMP_MYPATH + mp3);
                if (!mp3File.exists()) {
                    try {
                        mApp.getFileURI(curmp3, mApp.VIDEO_TEMP_MYPATH, mp3);
                    } catch (Exception e) {
                        mp3 = "";
                    }
                }

                String tmp_name = "tmp_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".mp4";
                // Without music nothing has made the output folder yet on a first run.
                new File(mApp.VIDEO_TEMP_MYPATH).mkdirs();
                String cmd = "";

                // -stream_loop -1 repeats the audio without end, and -shortest stops at the end of
                // the frames. The scale filter rounds each dimension down to an even number, which
                // yuv420p H.264 output needs, so 500 x 889 becomes 500 x 888.
                if (mp3.length() > 0) {
                    cmd = "-y -framerate " + fps + " -i "
                            + mApp.PIC_TEMP_MYPATH + this.framePrefix + "_%06d.jpg"
                            + " -stream_loop -1 -i " + mApp.VIDEO_TEMP_MYPATH + mp3
                            + " -vf scale=trunc(iw/2)*2:trunc(ih/2)*2"
                            + " -c:v libx264 -crf 18 -pix_fmt yuv420p"
                            + " -c:a aac -b:a 192k"
                            + " -shortest "
                            + mApp.VIDEO_TEMP_MYPATH + tmp_name;
                } else {
                    cmd = "-y -framerate " + fps + " -i " + mApp.PIC_TEMP_MYPATH + this.framePrefix + "_%06d.jpg"
                            + " -vf scale=trunc(iw/2)*2:trunc(ih/2)*2"
                            + " -c:v libx264 -crf 18"
                            + " -r " + fps + " "
                            + mApp.VIDEO_TEMP_MYPATH + tmp_name;
                }

                String[] cmds = cmd.split(" ");
                if (cmds.length != 0) {
                    execFFmpegBinary(cmd, mApp.VIDEO_TEMP_MYPATH, tmp_name);
                }
            } catch (Exception e) {
                cleanupTempFiles();
                notifyError("录制异常: " + e.getMessage());
            }
        });
    }

    /**
     * Runs asynchronously. The completion callback reports the output path or an error, and
     * deletes the frame files in either case.
     */
    private void execFFmpegBinary(final String command, final String tmp_path, final String tmp_name) {
        FFmpegKit.executeAsync(command,
                new FFmpegSessionCompleteCallback() {
                    @Override
                    public void apply(FFmpegSession session) {
                        if (ReturnCode.isSuccess(session.getReturnCode())) {
                            notifySuccess(tmp_path + tmp_name);
                        } else {
                            notifyError("视频生成失败");
                        }
                        cleanupTempFiles();
                    }
                }, new LogCallback() {
                    @Override
                    public void apply(Log log) {
                    }
                }, new StatisticsCallback() {
                    @Override
                    public void apply(Statistics statistics) {
                        // Statistics time is in encoded milliseconds, so time / 10 /
                        // durationSeconds is a percentage: 5000 ms of a 10-second video gives 50.
                        // Anything under one second reports 1.
                        if (statistics.getTime() > 1000) {
                            int success = ((int) (statistics.getTime() / 10.0 / durationSeconds));
                            notifyProgress(2, success);
                        } else {
                            notifyProgress(2, 1);
                        }
                    }
                });
    }

    /**
     * Deletes every file whose name starts with frame_, including frames from other runs in the
     * same folder.
     */
    private void cleanupTempFiles() {
        if (tempImageDir.exists() && tempImageDir.isDirectory()) {
            File[] files = tempImageDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().startsWith("frame_")) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Only clears the flag. The producer stops after its current sleep and the workers leave their
     * loops without calling completeRecording, so no video is built and saved frames stay until
     * cleanupTempFiles runs.
     */
    public void stopRecording() {
        isRecording = false;
    }

    /**
     * shutdownNow interrupts the workers, the frame files are deleted, and all pending main-thread
     * posts are removed, including queued captures and listener callbacks.
     */
    public void release() {
        stopRecording();
        if (saveExecutor != null && !saveExecutor.isShutdown()) {
            saveExecutor.shutdownNow();
        }
        cleanupTempFiles();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isRecording() {
        return isRecording;
    }

    public int getCapturedCount() {
        return capturedCount.get();
    }

    public int getSavedCount() {
        return savedCount.get();
    }

    /**
     * type 1 is capture progress and type 2 is encoding progress, both as percentages.
     */
    public interface RecordingListener {
        void onProgress(int type, int progress);
        void onSuccess(String path);
        void onError(String error);
    }

    /**
     * Callbacks are posted to the main thread because they come from the producer, pool and FFmpeg
     * threads.
     */
    private void notifyProgress(final int type, final int progress) {
        if (listener != null) {
            mainHandler.post(() -> listener.onProgress(type, progress));
        }
    }

    private void notifySuccess(final String path) {
        if (listener != null) {
            mainHandler.post(() -> listener.onSuccess(path));
        }
    }

    private void notifyError(final String error) {
        if (listener != null) {
            mainHandler.post(() -> listener.onError(error));
        }
    }

    /**
     * Carries one captured bitmap to a save worker, and saveFrameToFile recycles that bitmap once
     * it has been written.
     */
    private static class FrameTask {
        int frameIndex;
        Bitmap bitmap;
        String fileName;
        long captureTime;

        FrameTask(int frameIndex, Bitmap bitmap, String fileName, long captureTime) {
            this.frameIndex = frameIndex;
            this.bitmap = bitmap;
            this.fileName = fileName;
            this.captureTime = captureTime;
        }
    }
}
