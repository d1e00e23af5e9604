/*
 * Stand-in: part of the plain stand-in for Huawei's object segmentation engine (see ObjectSegEngine).
 * Passes the segmentation result on to the caller's HVEAIProcessCallback; an error is also reported
 * through HVEAIObjectSeg.logDotting with the last two digits of its code, as HVEAIObjectSeg does.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import com.huawei.hms.videoeditor.ai.HVEAIObjectSeg;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;

import java.util.Locale;

public class ObjectSegCallback {
    public final HVEAIObjectSeg owner;

    public final HVEAIProcessCallback<byte[]> callback;

    public final long startTime;

    public final String filePath;

    public ObjectSegCallback(HVEAIObjectSeg owner, HVEAIProcessCallback<byte[]> callback, long startTime,
        String filePath) {
        this.owner = owner;
        this.callback = callback;
        this.startTime = startTime;
        this.filePath = filePath;
    }

    public void onSuccess(byte[] mask) {
        if (callback != null) {
            callback.onSuccess(mask);
        }
    }

    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
        owner.logDotting(filePath, startTime, String.format(Locale.ROOT, "%02d", errorCode % 100));
    }
}
