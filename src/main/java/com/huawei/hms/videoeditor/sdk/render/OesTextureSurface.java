/*
 * Hands a producer such as a decoder a Surface whose frames land in a GL external OES texture.
 * createTexture must run with a current GL context before getSurface, getSurfaceTexture or
 * getTextureId return anything useful. Each frame-available callback sets a flag under frameLock,
 * and awaitFrame consumes that flag and latches the newest frame into the texture. release undoes
 * createTexture.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.decode.FrameReadyCondition;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * create oes texture surface
 */
public class OesTextureSurface implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Zero means no texture is held, and release resets it to zero so the texture is not deleted
     * twice.
     */
    private int textureId = 0;

    private final Object frameLock = new Object();

    private boolean frameAvailable;

    private SurfaceTexture surfaceTexture;

    private Surface surface;

    public Surface getSurface() {
        return surface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public int getTextureId() {
        return this.textureId;
    }

    public void createTexture() {
        int[] textures = new int[1];
        GLES30.glGenTextures(1, textures, 0);
        this.textureId = textures[0];
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        int gle = GLES30.glGetError();
        if (gle != GLES30.GL_NO_ERROR) {
            SmartLog.e("DecoderSurface", "glBindTexture mTextureID: glError " + gle);
        }

        // External OES textures allow only clamp-to-edge wrapping. Minification uses nearest
        // sampling and magnification uses linear.
        GLES30.glTexParameterf(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_NEAREST);
        GLES30.glTexParameterf(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);

        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    public void release() {
        surfaceTexture.release();
        surface.release();
        if (textureId != 0) {
            GLES30.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // SurfaceTexture can deliver this callback on a different thread from awaitFrame, which is
        // why the flag is set under the lock and waiters are woken with notifyAll.
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /**
     * Polls in 5 ms waits until a frame arrives or cond reports cancellation, and an interrupt is
     * logged while the loop keeps going. In either case the flag is cleared and updateTexImage is
     * called, which must happen on the thread that owns the GL context.
     */
    public void awaitFrame(FrameReadyCondition cond) {
        synchronized (frameLock) {
            while (!frameAvailable && !cond.isCancelled()) {
                try {
                    frameLock.wait(5);
                } catch (InterruptedException exception) {
                    SmartLog.e("DecoderSurface", "Interrupt error " + exception.getMessage());
                }
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
    }
}
