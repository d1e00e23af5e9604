/*
 * Wraps the native interactive segmentation engine: loadLibrary links the native libraries, then
 * create, process and destroy call into them.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg;

import android.util.Log;

public class InteractiveSegJNI {

    private static final String TAG = "InteractiveSegJNI";

    private long interSegHandle;

    // Load library
    public boolean loadLibrary() {
        // Loads in a fixed order and stops at the first failure, so later libraries are not tried
        // and false is returned.
        try {
            System.loadLibrary("interactivate_seg");
            System.loadLibrary("omp");
            System.loadLibrary("vos");

        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "AIInteractiveSeg loadLibrary failed. UnsatisfiedLinkError e: " + String.valueOf(e));
            return false;
        }
        return true;
    }

    public native int create(String modelName);

    public native int process(Object bitmap, byte[] mask);

    public native void destroy();
}
