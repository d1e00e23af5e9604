/*
 * Creates and configures an HwVideoEncoder from a MediaFormat. It returns null when the format
 * lacks a mime type, width or height, or when configure reports failure, and in that case it
 * releases the encoder first. Callers must handle null.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.media.MediaFormat;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

public class VideoEncoderFactory {
    public static VideoEncoder create(MediaFormat mediaFormat, int flags) {
        if (mediaFormat == null || !mediaFormat.containsKey(MediaFormat.KEY_MIME) ||
                !mediaFormat.containsKey(MediaFormat.KEY_WIDTH) || !mediaFormat.containsKey(MediaFormat.KEY_HEIGHT)) {
            SmartLog.w("VideoEncoderFactory", "create failed with invalid format");
            return null;
        }

        HwVideoEncoder encoder = new HwVideoEncoder();
        if (encoder.configure(mediaFormat, flags)) {
            LogHelper.logJoined("create HwVideoEncoder for ", mediaFormat, "VideoEncoderFactory");
        } else {
            encoder.release();
            encoder = null;
        }

        return encoder != null ? encoder : null;
    }
}
