/*
 * Bitmap helpers for the selector. decodeSampledBitmapFromFile reads only the image bounds first,
 * picks a power-of-two sample size, decodes, and then rotates the result to match the EXIF
 * orientation. saveImage writes a bitmap as JPEG into a folder, and getImageCacheDir picks the
 * folder to use.
 */
package com.ixvevio.imgselect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 按需缩小读入图片（不小于 reqWidth x reqHeight），并按 EXIF 方向转正。
     */
    public static Bitmap decodeSampledBitmapFromFile(Context context, String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are decoded, only outWidth and outHeight are filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int inSampleSize = 1;
        // Doubles the sample size while one more halving would still meet both targets. For a
        // 4000x3000 file and a 1000x1000 target, 2 passes (2000x1500) but 4 stops (height 750), so
        // the decode is about 2000x1500.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        int degree = readPictureDegree(pathName);
        // Rotation only runs when decoding worked and EXIF reports 90, 180 or 270 degrees.
        if (bitmap != null && degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same object, so the source is recycled only when a new
            // bitmap was made.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private static int readPictureDegree(String path) {
        try {
            // A missing tag counts as normal; flipped orientations also fall to the default and
            // get no rotation.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block is treated as no rotation.
            return 0;
        }
    }

    /**
     * 把图片以 JPEG 存为 dir/name，返回路径；失败返回 null。
     */
    public static String saveImage(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // Continues if the folder already exists or could be created; returns null only when
        // mkdirs fails.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        // try-with-resources closes the stream on every path; a file with the same name is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90; if compress returns false the method falls through and returns null.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getImageCacheDir(Context context) {
        // External cache can be null when that storage is not available, so internal cache is used
        // instead; the image_select subfolder is not created here.
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return new File(cache, "image_select").getAbsolutePath();
    }
}
