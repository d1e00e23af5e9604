/*
 * Stand-in for Huawei's interactive object segmentation engine, whose model and native libraries
 * cannot be had. It keeps the engine's contract as HVEAIObjectSeg and its caller use it: init
 * answers success; segment answers a MASK_SIZE x MASK_SIZE mask, one byte per pixel of the picture
 * squeezed to that square (-1 = subject, 0 = background), found by region growing: each marked
 * point (in picture pixels) grows over its 4-neighbours whose colour stays within TOLERANCE of the
 * colour under that point. It works on the calling thread.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.HVEPosition2D;

import java.util.List;

public class ObjectSegEngine {
    public static final int MASK_SIZE = 512;

    private static final int TOLERANCE = 48;

    public void init(ObjectSegInitCallback callback) {
        callback.onSuccess();
    }

    public void segment(Bitmap bitmap, List<HVEPosition2D> points, ObjectSegCallback callback) {
        Bitmap square = Bitmap.createScaledBitmap(bitmap, MASK_SIZE, MASK_SIZE, true);
        int[] pixels = new int[MASK_SIZE * MASK_SIZE];
        square.getPixels(pixels, 0, MASK_SIZE, 0, 0, MASK_SIZE, MASK_SIZE);
        byte[] mask = new byte[pixels.length];
        int[] seedColor = new int[pixels.length];
        int[] queue = new int[pixels.length];
        int tail = 0;
        for (HVEPosition2D point : points) {
            int x = (int) (point.xPos * MASK_SIZE / bitmap.getWidth());
            int y = (int) (point.yPos * MASK_SIZE / bitmap.getHeight());
            if (x < 0 || y < 0 || x >= MASK_SIZE || y >= MASK_SIZE || mask[y * MASK_SIZE + x] != 0) {
                continue;
            }
            int index = y * MASK_SIZE + x;
            mask[index] = -1;
            seedColor[index] = pixels[index];
            queue[tail++] = index;
        }
        if (tail == 0) {
            callback.onError(20105, "no marked point on the picture.");
            return;
        }
        for (int head = 0; head < tail; head++) {
            int index = queue[head];
            int x = index % MASK_SIZE;
            int[] neighbours = {x > 0 ? index - 1 : -1, x < MASK_SIZE - 1 ? index + 1 : -1, index - MASK_SIZE,
                index + MASK_SIZE};
            for (int next : neighbours) {
                if (next >= 0 && next < mask.length && mask[next] == 0 && near(pixels[next], seedColor[index])) {
                    mask[next] = -1;
                    seedColor[next] = seedColor[index];
                    queue[tail++] = next;
                }
            }
        }
        callback.onSuccess(mask);
    }

    private static boolean near(int color, int seed) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((color >> shift) & 0xFF) - ((seed >> shift) & 0xFF)) > TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    public void release() {
    }
}
