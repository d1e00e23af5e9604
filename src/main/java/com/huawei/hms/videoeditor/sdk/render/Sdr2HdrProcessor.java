/*
 * Shrinks an input frame into a working texture whose longer side is at most maxSize, then runs
 * three compute passes over it that share one FrameInfo2 state. The chain ends in a lutSize by 1
 * RGBA16F texture, which getOutputTexture returns. The state also holds a 16-byte storage buffer
 * that is zeroed once when resources are built, not before each frame. setInput only logs a
 * warning and never blocks processing. After release, the next process call rebuilds all objects
 * through initResources.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.nio.ByteBuffer;

public class Sdr2HdrProcessor implements FrameProcessor {
    private ResampleComputeShader drawPass;
    private HistogramBinShader lutPass;
    private MinPixelShader blendPass;
    private LutShader mixPass;
    private FrameInfo2 bufferState;
    /**
     * Holds the resampled working frame, not the output. texWidth and texHeight track its
     * allocated size, which only grows.
     */
    private int lutTexture = 0;
    private int texWidth = 0;
    private int texHeight = 0;
    private boolean initialized = false;
    private int maxSize = 512;
    private int lutSize = 256;
    private int bufferSize;

    public Sdr2HdrProcessor() {
        initResources();
    }

    private void initResources() {
        bufferSize = 16;
        drawPass = new ResampleComputeShader();
        lutPass = new HistogramBinShader();
        blendPass = new MinPixelShader();
        mixPass = new LutShader();
        bufferState = new FrameInfo2();
        bufferState.bufferId = GlUtil.createBuffer(bufferSize, GLES31.GL_DYNAMIC_COPY);

        // Fill the storage buffer with zeros
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, bufferState.bufferId);
        // ByteBuffer.allocate returns a zero-filled heap buffer, and uploading all bufferSize
        // bytes of it clears the storage buffer. The binding is reset to 0 afterwards.
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        GLES31.glBufferSubData(GLES31.GL_SHADER_STORAGE_BUFFER, 0, bufferSize, buffer);
        GlUtil.checkGlError("glBufferSubData");
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);

        // The output is a single row of 256 texels, which is also the value getOutputSize reports.
        bufferState.lutTexture = GlUtil.createTexture(lutSize, 1, GLES31.GL_RGBA16F);
        bufferState.lutSize = lutSize;
        initialized = true;
    }

    @Override
    public void setInput(FrameInfo frameInfo) {
        // 3 is the SDR (BT.709) color transfer
        if (frameInfo.getColorTransfer() != 3) {
            SmartLog.w("Sdr2HdrLutProcessor", "Sdr2Hdr input is not Bt709!");
        }
    }

    @Override
    public int getOutputSize() {
        return lutSize;
    }

    @Override
    public void release() {
        if (bufferState.bufferId != 0) {
            GlUtil.deleteBuffer(bufferState.bufferId);
            bufferState.bufferId = 0;
        }
        if (bufferState.lutTexture > 0) {
            GlUtil.deleteTexture(bufferState.lutTexture);
            bufferState.lutTexture = 0;
        }
        if (lutTexture > 0) {
            GlUtil.deleteTexture(lutTexture);
            lutTexture = 0;
        }
        if (drawPass != null) {
            drawPass.release();
            drawPass = null;
        }
        if (lutPass != null) {
            lutPass.release();
            lutPass = null;
        }
        if (blendPass != null) {
            blendPass.release();
            blendPass = null;
        }
        if (mixPass != null) {
            mixPass.release();
            mixPass = null;
        }
        // Handles are zeroed and passes nulled, so a second release does nothing and process can
        // rebuild.
        initialized = false;
    }

    @Override
    public void process(int inputTexture, int width, int height) {
        if (!initialized) {
            initResources();
        }
        // Scale the longer side down to maxSize, keeping the aspect ratio
        if (height >= width) {
            if (height > maxSize) {
                // Example: 2000 x 3000 becomes (int)(512 / 3000 * 2000) = 341 by 512.
                bufferState.width = (int) (((float) maxSize) / height * width);
                bufferState.height = maxSize;
            } else {
                bufferState.width = width;
                bufferState.height = height;
            }
        } else if (width > maxSize) {
            bufferState.width = maxSize;
            bufferState.height = (int) (((float) maxSize) / width * height);
        } else {
            bufferState.width = width;
            bufferState.height = height;
        }
        bufferState.width = bufferState.width <= 1 ? 1 : bufferState.width;
        bufferState.height = bufferState.height <= 1 ? 1 : bufferState.height;
        // The empty branch keeps the current texture when it is already at least as large in both
        // sides. Otherwise the texture is recreated at the per-side maximum and scaledTexture is
        // updated.
        if (lutTexture != 0 && texWidth >= bufferState.width && texHeight >= bufferState.height) {
        } else {
            if (lutTexture > 0) {
                GlUtil.deleteTexture(lutTexture);
            }
            texWidth = texWidth < bufferState.width ? bufferState.width : texWidth;
            texHeight = texHeight < bufferState.height ? bufferState.height : texHeight;
            lutTexture = GlUtil.createTexture(texWidth, texHeight, GLES31.GL_RGBA16F);
            bufferState.scaledTexture = lutTexture;
        }
        // The resample runs first, then the three passes in this order, each bound and unbound
        // around its dispatch on the shared state.
        drawPass.bind();
        drawPass.resample(inputTexture, width, height, bufferState.scaledTexture, bufferState.width, bufferState.height);
        drawPass.unbind();
        lutPass.bind();
        lutPass.dispatch(bufferState);
        lutPass.unbind();
        blendPass.bind();
        blendPass.dispatch(bufferState);
        blendPass.unbind();
        mixPass.bind();
        mixPass.dispatch(bufferState);
        mixPass.unbind();
    }

    @Override
    public int getOutputTexture() {
        return bufferState.lutTexture;
    }
}
