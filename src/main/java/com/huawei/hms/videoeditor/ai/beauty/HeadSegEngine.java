/*
 * Produces a head segmentation mask for a bitmap with the SDK image-segmentation analyzer.
 * initialize requests an analyzer set to segment part 1, and HeadSegInitCallback2 stores it and
 * reports progress and success. segment resizes the bitmap to 480 by 480 ARGB on a TaskExecutor
 * thread, runs analyseFrame there and passes the first mask's bytes to the callback. After
 * release, segment reports an error.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.HVEAIError;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.sdk.imageseg.AIImageSeg;
import com.huawei.hms.videoeditor.ai.sdk.imageseg.AIImageSegAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.imageseg.AIImageSegAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.sdk.imageseg.AIImageSegAnalyzerSetting;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Head Segmentation engine.
 *
 */
public class HeadSegEngine {
    /**
     * Written by HeadSegInitCallback2 and by release, and read by the background segment task,
     * which copies it once into a local so each task uses a single value.
     */
    public AIImageSegAnalyzer analyzer;

    public void initialize(HVEAIInitialCallback callback) {
        AppLogger.d("HeadSegEngine", "enter initialize");
        if (callback != null) {
            // Progress starts at 0 before the factory request; HeadSegInitCallback2 forwards the
            // later values.
            callback.onProgress(0);
        }
        // Taken before the setting is built and passed on, so the callback can log the total
        // initialize time.
        long startTime = System.currentTimeMillis();
        AIImageSegAnalyzerSetting setting = new AIImageSegAnalyzerSetting.Factory().setSegPart(1).create();
        AIImageSegAnalyzerFactory.getInstance().getImageSegAnalyzer(setting, new HeadSegInitCallback2(this, callback, startTime, "AiHeadSeg_modelDownload"));
    }

    public void segment(Bitmap bitmap, HVEAIProcessCallback<byte[]> callback) {
        AppLogger.d("HeadSegEngine", "the use of segmentation method");
        if (bitmap == null) {
            AppLogger.d("HeadSegEngine", "path is null");
            if (callback != null) {
                callback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "bitmap is null.");
            }
            return;
        }

        // The work runs on the executor, so segment returns at once and every result arrives
        // through the callback on the executor's thread.
        TaskExecutor.getInstance().execute(() -> {
            // zoom bitmap.
            Bitmap b = bitmap;
            int width = b.getWidth();
            int height = b.getHeight();
            Bitmap scaledBitmap;
            // get scale size.
            Matrix matrix = new Matrix();
            // Each axis is scaled to 480 on its own, so aspect ratio is not kept: a 1920 by 1080
            // image uses factors 0.25 and about 0.444.
            matrix.postScale(480.0f / width, 480.0f / height);
            scaledBitmap = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
            // len 480*480*4.
            Bitmap argbBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
            AIFrame.Property property = new AIFrame.Property.Creator().setWidth(480).setHeight(480).create();
            // At four bytes per ARGB_8888 pixel the direct buffer holds 921,600 bytes, matching
            // the 480 by 480 frame described by property.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(argbBitmap.getByteCount());
            argbBitmap.copyPixelsToBuffer(byteBuffer);
            AIFrame frame = AIFrame.fromByteBuffer(byteBuffer, property);
            long s = System.currentTimeMillis();
            // Without an analyzer from initialize the task reports an error.
            AIImageSegAnalyzer current = analyzer;
            if (current == null) {
                AppLogger.d("HeadSegEngine", "analyzer is null");
                if (callback != null) {
                    callback.onError(HVEAIError.AI_ERROR_UNKNOWN, "detect is failed");
                }
                return;
            }
            // analyseFrame runs synchronously on this worker thread, and its cost is logged below.
            SparseArray<AIImageSeg> results = current.analyseFrame(frame, new ArrayList<>());
            AppLogger.i("HeadSegEngine", "detect cost time:" + (System.currentTimeMillis() - s) + "ms");
            if (null != results && results.size() > 0) {
                byte[] masks = results.get(0).getMasks();
                // An empty mask array triggers neither onSuccess nor onError.
                if (callback != null && masks.length > 0) {
                    callback.onSuccess(masks);
                }
            } else {
                AppLogger.d("HeadSegEngine", "detect is failed");
                if (callback != null) {
                    callback.onError(HVEAIError.AI_ERROR_UNKNOWN, "detect is failed");
                }
            }
        });
    }

    public void release() {
        AppLogger.d("HeadSegEngine", "enter release");
        if (analyzer != null) {
            analyzer.stop();
            analyzer = null;
            AppLogger.d("HeadSegEngine", "stop success");
        }
    }
}
