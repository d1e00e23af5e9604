/*
 * Gives a file's size and a picture's width and height for event reports; the dimensions come from
 * decoding only the image header, never the pixels.
 */
package com.huawei.hms.videoeditor.ai.p;

import android.graphics.BitmapFactory;

import com.huawei.hms.videoeditor.ai.util.HVEUtil;

import java.io.File;

/**
 * File facts for the dotting report
 */
public class IoUtils {
    public static long getFileSize(String path) {
        // File.length returns 0 for a missing or unreadable file, so such a path reports size 0.
        return new File(path).length();
    }

    /**
     * Width and height of the picture, or an empty array when it cannot be read. An encrypted file
     * is read through HVEUtil.readFile.
     */
    public static String[] getResolution(String path, boolean isEncrypted) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode calls fill outWidth and outHeight without
        // allocating a bitmap; their return value is not used.
        options.inJustDecodeBounds = true;
        if (isEncrypted) {
            byte[] data = HVEUtil.readFile(path);
            if (data == null) {
                return new String[0];
            }
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } else {
            BitmapFactory.decodeFile(path, options);
        }
        // Data that cannot be decoded leaves both sizes at -1 and gives the empty array; a 1920 by
        // 1080 picture gives {"1920", "1080"}.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new String[0];
        }
        return new String[] {String.valueOf(options.outWidth), String.valueOf(options.outHeight)};
    }
}
