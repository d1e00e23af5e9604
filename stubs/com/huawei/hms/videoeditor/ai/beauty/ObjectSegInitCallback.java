/*
 * Stand-in: part of the plain stand-in for Huawei's object segmentation engine (see ObjectSegEngine).
 * Passes the engine's init result on to the caller's HVEAIInitialCallback.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.HVEAIObjectSeg;

public class ObjectSegInitCallback {
    public final HVEAIInitialCallback callback;

    public ObjectSegInitCallback(HVEAIObjectSeg owner, HVEAIInitialCallback callback) {
        this.callback = callback;
    }

    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
