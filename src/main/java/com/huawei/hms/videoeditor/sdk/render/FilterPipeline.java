/*
 * Shrinks each input frame into a working texture whose longer side is at most maxSize, then runs
 * six compute passes over it in a fixed order. All passes share one BufferBinding, which carries
 * the sizes, the luminance metadata, a storage buffer and a square RGBA16F output texture.
 * setInput copies stream metadata into that shared state ahead of process. The passes read and
 * write the state in sequence, so their order matters. release frees every GL object and clears
 * initialized, and the next process call rebuilds everything through initBuffers.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class FilterPipeline implements FrameProcessor {
    private BufferBinding frameState;
    private ResampleComputeShader drawPass;
    private HistogramShader contrastPass;
    private HistogramBuildProgram saturationPass;
    private HdrHistogramProgram sharpenPass;
    private BlurPass blurPass;
    private ToneMapParamProgram vignettePass;
    private ToneMapLutProgram lutPass;
    private boolean initialized = false;
    /**
     * Resampled working texture; texWidth and texHeight record its allocated size, which only ever
     * grows.
     */
    private int fboTexture = 0;
    private int texWidth = 0;
    private int texHeight = 0;
    private int maxSize = 512;
    private int lutSize = 128;
    private int outputSize = 128;

    public FilterPipeline() {
        initBuffers();
    }

    private void initBuffers() {
        drawPass = new ResampleComputeShader();
        contrastPass = new HistogramShader();
        saturationPass = new HistogramBuildProgram();
        sharpenPass = new HdrHistogramProgram();
        blurPass = new BlurPass();
        vignettePass = new ToneMapParamProgram();
        lutPass = new ToneMapLutProgram();
        frameState = new BufferBinding();
        // The storage buffer holds lutSize + 32 four-byte entries, (128 + 32) * 4 = 640 bytes. The
        // output texture is outputSize by outputSize, 128 x 128.
        frameState.bufferId = GlUtil.createBuffer((lutSize + 32) * 4, GLES30.GL_DYNAMIC_COPY);
        frameState.binCount = lutSize;
        frameState.outputSize = outputSize;
        frameState.outputTexture = GlUtil.createTexture(outputSize, outputSize, GLES30.GL_RGBA16F);
        initialized = true;
    }

    @Override
    public void setInput(FrameInfo frameInfo) {
        frameState.maxLuminance = (int) frameInfo.getMaxLuminance();
        frameState.averageLuminance = (int) frameInfo.getAverageLuminance();
        // 7 is the HLG color transfer
        int transferFunction = frameInfo.getColorTransfer() == 7 ? 1 : 0;
        // Transfer 7 gives transferType 1, 100 gives 2, and any other value gives 0.
        if (frameInfo.getColorTransfer() == 100) {
            transferFunction = 2;
        }
        frameState.transferType = transferFunction;
        frameState.historyCount = 0;
        frameState.historyIndex = 0;
    }

    @Override
    public int getOutputSize() {
        return outputSize;
    }

    @Override
    public void release() {
        // Each handle is reset to zero after deletion and each pass is nulled, so a second release
        // does nothing. Clearing initialized makes the next process call rebuild through
        // initBuffers.
        if (frameState.bufferId != 0) {
            GlUtil.deleteBuffer(frameState.bufferId);
            frameState.bufferId = 0;
        }
        if (frameState.outputTexture > 0) {
            GlUtil.deleteTexture(frameState.outputTexture);
            frameState.outputTexture = 0;
        }
        if (fboTexture > 0) {
            GlUtil.deleteTexture(fboTexture);
            fboTexture = 0;
        }
        if (contrastPass != null) {
            contrastPass.release();
            contrastPass = null;
        }
        if (saturationPass != null) {
            saturationPass.release();
            saturationPass = null;
        }
        if (sharpenPass != null) {
            sharpenPass.release();
            sharpenPass = null;
        }
        if (blurPass != null) {
            blurPass.release();
            blurPass = null;
        }
        if (vignettePass != null) {
            vignettePass.release();
            vignettePass = null;
        }
        if (lutPass != null) {
            lutPass.release();
            lutPass = null;
        }
        if (drawPass != null) {
            drawPass.release();
            drawPass = null;
        }
        initialized = false;
    }

    @Override
    public void process(int inputTexture, int width, int height) {
        if (!initialized) {
            initBuffers();
        }
        // Scale the longer side down to maxSize, keeping the aspect ratio
        if (height >= width) {
            if (height > maxSize) {
                // Example: a 1080 x 1920 portrait frame gives width (int)(512 / 1920 * 1080) = 288
                // and height 512. A 1920 x 1080 frame takes the branch below and gives 512 x 288.
                frameState.width = (int) (((float) maxSize) / height * width);
                frameState.height = maxSize;
            } else {
                frameState.width = width;
                frameState.height = height;
            }
        } else if (width > maxSize) {
            frameState.width = maxSize;
            frameState.height = (int) (((float) maxSize) / width * height);
        } else {
            frameState.width = width;
            frameState.height = height;
        }
        // Extreme ratios can truncate to 0; for instance 10000 x 1 scales to height (int)(512 /
        // 10000 * 1) = 0. So both sides are forced up to at least 1.
        frameState.width = frameState.width <= 1 ? 1 : frameState.width;
        frameState.height = frameState.height <= 1 ? 1 : frameState.height;
        // The texture is reallocated only when it is absent or too small in either side, and each
        // side grows to the larger of old and new. So 512 x 288 followed by 288 x 512 ends with a
        // 512 x 512 texture. scaledTexture changes only here, while frameState.width and height
        // carry the current frame's size.
        if (fboTexture == 0 || texWidth < frameState.width || texHeight < frameState.height) {
            if (fboTexture > 0) {
                GlUtil.deleteTexture(fboTexture);
            }
            texWidth = texWidth < frameState.width ? frameState.width : texWidth;
            texHeight = texHeight < frameState.height ? frameState.height : texHeight;
            fboTexture = GlUtil.createTexture(texWidth, texHeight, GLES30.GL_RGBA16F);
            frameState.scaledTexture = fboTexture;
        }
        // The resample fills scaledTexture before any dispatch. Each pass is bound, dispatched on
        // the shared state and unbound before the next one starts.
        drawPass.bind();
        drawPass.resample(inputTexture, width, height, frameState.scaledTexture, frameState.width, frameState.height);
        drawPass.unbind();
        contrastPass.bind();
        contrastPass.dispatch(frameState);
        contrastPass.unbind();
        saturationPass.bind();
        saturationPass.dispatch(frameState);
        saturationPass.unbind();
        sharpenPass.bind();
        sharpenPass.dispatch(frameState);
        sharpenPass.unbind();
        blurPass.bind();
        blurPass.dispatch(frameState);
        blurPass.unbind();
        vignettePass.bind();
        vignettePass.dispatch(frameState);
        vignettePass.unbind();
        lutPass.bind();
        lutPass.dispatch(frameState);
        lutPass.unbind();
    }

    @Override
    public int getOutputTexture() {
        return frameState.outputTexture;
    }
}
