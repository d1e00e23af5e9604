/*
 * Wraps a native thumbnail decoder from the HuaweiMediaCreativity library. create opens a native
 * handle for a URL, getThumbnailAt asks the native side for a Bitmap at a given time, and release
 * destroys the handle. Calls that use or change the handle are serialized on mLock, so a frame
 * request and a release never interleave on one instance. The static cache-directory and clear
 * calls are not tied to any instance.
 */
package com.huawei.hms.videoeditor;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.internal.AppLogger;

public class HmcThumbnailDecoder {
    /**
     * Guards setAppCacheDir so the native cache path is passed only on the first call; later calls
     * are ignored, even with a different path.
     */
    public static boolean misAppCacheSet = false;

    public String tag;

    public Object mLock = new Object();

    /**
     * Zero means no native decoder exists, either because creation failed or because release has
     * run.
     */
    public long mNativeHandle;

    static {
        // Runs once, when the class is first used, so the library is loaded before any native
        // method can be called.
        System.loadLibrary("HuaweiMediaCreativity");
    }

    public HmcThumbnailDecoder(){
        mNativeHandle = 0;
    }

    private boolean init(String url){
        tag = "HmcThumbnailDecoder[" + this.hashCode() + "]";

        synchronized (mLock){
            mNativeHandle = nativeCreate(url);
            if(mNativeHandle == 0){
                AppLogger.e(tag, "Thumbnail decoder create failed!");
                return false;
            }
        }

        return true;
    }

    public static HmcThumbnailDecoder create(String url){
        HmcThumbnailDecoder decoder = new HmcThumbnailDecoder();
        // On failure, release still runs and null is returned, so callers must check for null.
        if(!decoder.init(url)){
            decoder.release();
            return null;
        }

        return decoder;
    }

    public static void setAppCacheDir(String appCachePath) {
        if (!misAppCacheSet) {
            nativeSetAppCache(appCachePath);
            misAppCacheSet = true;
        }
    }

    public static void clearThumbnail(String url){
        nativeClearThumbnail(url);
    }

    public Bitmap getThumbnailAt(long time, boolean isSeekTo){
        synchronized (mLock){
            // Holding the lock for the whole native call keeps release from destroying the handle
            // while a thumbnail is being decoded.
            return nativeGetThumbnail(mNativeHandle, time, isSeekTo);
        }
    }

    public void release(){
        AppLogger.d(tag, "Releasing thumbnail decoder.");

        synchronized (mLock){
            // The zero check lets release be called more than once, or after a failed init,
            // without calling nativeDestroy on a missing handle.
            if(mNativeHandle != 0){
                nativeDestroy(mNativeHandle);
                mNativeHandle = 0;
            }
        }

        AppLogger.d(tag, "Thumbnail decoder is released.");
    }

    private native long nativeCreate(String url);

    private native void nativeDestroy(long nativeHandle);

    private native Bitmap nativeGetThumbnail(long nativeHandle, long time, boolean isSeekTo);

    public static native void nativeClearThumbnail(String key);

    public static native void nativeSetAppCache(String appCachePath);

}
