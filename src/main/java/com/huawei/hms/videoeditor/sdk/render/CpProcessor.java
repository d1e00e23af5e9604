/*
 * Renders one source texture into a target framebuffer through a colour-processing shader,
 * optionally running a stage processor first that supplies a curve to that shader. The constructor
 * builds a SourceConfig from the frame info, a TargetConfig from that, and the shader from the
 * target's sources, and stores the frame info that render reads later. Callers give the source
 * texture and size with setSourceSize and the target with setViewport before render. release frees
 * the stage and the shader, and the next render rebuilds both from the stored frame info.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;
import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.nio.Buffer;

public class CpProcessor extends BaseRenderer {
    private FrameProcessor stageProcessor;
    /**
     * Target framebuffer for render; 0 until setViewport is called.
     */
    private int framebuffer = 0;
    /**
     * -1 until setViewport supplies real sizes; render hands these straight to glViewport, which
     * rejects negative sizes.
     */
    private int viewportWidth = -1;
    private int viewportHeight = -1;
    private int sourceTexture = 0;
    private int sourceWidth = 0;
    private int sourceHeight = 0;

    private TargetConfig outputStage;

    private SourceConfig inputStage;

    private ColorProcShader drawProcessor;

    private FrameInfo source;

    public CpProcessor(FrameInfo source) {
        SmartLog.i("vivid|CPRenderer", " new CPProcessor: " + this);
        inputStage = new SourceConfig();
        outputStage = new TargetConfig();
        inputStage.setFrameInfo(source);
        outputStage.setSource(inputStage.build());
        drawProcessor = new ColorProcShader(outputStage.getVertexShader(), outputStage.getFragmentShader(),
                outputStage.getConfig());
        // render reads this stored value, not the caller's object.
        this.source = source.copy();
        selectStage(source);
    }

    /**
     * Picks a stage only while none exists: FilterPipeline when the input type is 0 with HDR input
     * and input transfer 3, else Sdr2HdrProcessor when the output is HDR with output transfer 3,
     * else none, and then the shader gets no curve.
     */
    private void selectStage(FrameInfo source) {
        if (stageProcessor != null) {
            return;
        }
        if (source.getInputType() == 0 && source.isInputHdr() && source.getInputTransfer() == 3) {
            stageProcessor = new FilterPipeline();
        } else if (source.isOutputHdr() && source.getOutputTransfer() == 3) {
            stageProcessor = new Sdr2HdrProcessor();
        }
    }

    public void setSourceSize(int texture, int width, int height) {
        sourceTexture = texture;
        sourceWidth = width;
        sourceHeight = height;
    }

    public void render() {
        long start = System.currentTimeMillis();
        // Each frame builds fresh params: the source texture, target and peak luminance, and a
        // curve when a stage exists.
        EffectParams params = new EffectParams();
        params.putTexture(sourceTexture);
        params.putLuminTarget(source.getTargetLuminance());
        params.putLuminPeak(source.getPeakLuminance());

        // Recreates the stage after release; does nothing while one exists.
        selectStage(source);
        if (stageProcessor != null) {
            stageProcessor.setFrameInfo(source);
            stageProcessor.process(sourceTexture, sourceWidth, sourceHeight);
            params.putCurve(stageProcessor.getCurveData(), stageProcessor.getCurveParams());
        }

        // drawProcessor is null only after release, so this rebuilds it from the same target
        // config.
        if (drawProcessor == null) {
            drawProcessor = new ColorProcShader(outputStage.getVertexShader(), outputStage.getFragmentShader(),
                    outputStage.getConfig());
        }

        boolean toReleaseFinalSrcTex = false;
        // When the framebuffer's texture is the source texture itself, one texture would be
        // sampled and drawn into at once. The block attaches a new texture of the same width and
        // height in GlUtil's colour format, clears it, and marks the old one for deletion after
        // the draw.
        int finalSrcTex = GlUtil.getFramebufferTexture(framebuffer);
        if (finalSrcTex == sourceTexture) {
            toReleaseFinalSrcTex = true;
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer);

            int[] colorAttachmentObjectType = new int[1];
            GLES30.glGetFramebufferAttachmentParameteriv(
                    GLES30.GL_FRAMEBUFFER,
                    GLES30.GL_COLOR_ATTACHMENT0,
                    GLES30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME,
                    colorAttachmentObjectType,
                    0);
            int[] colorAttachmentInternalFormat = new int[2];

            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, colorAttachmentObjectType[0]);
            // Despite its name, this array holds width at index 0 and height at index 1, read from
            // level 0 of the attached texture.
            GLES31.glGetTexLevelParameteriv(GLES30.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_WIDTH, colorAttachmentInternalFormat, 0);
            GLES31.glGetTexLevelParameteriv(GLES30.GL_TEXTURE_2D, 0, GLES31.GL_TEXTURE_HEIGHT, colorAttachmentInternalFormat, 1);
            int colorAttachmentGlFormat = GlUtil.getColorFormat();

            int[] ansTextures = new int[1];
            GLES30.glGenTextures(1, ansTextures, 0);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, ansTextures[0]);
            // glTexStorage2D gives the new texture one mip level and a fixed size.
            GLES30.glTexStorage2D(GLES30.GL_TEXTURE_2D, 1, colorAttachmentGlFormat, colorAttachmentInternalFormat[0], colorAttachmentInternalFormat[1]);

            // Clamp-to-edge wrapping and linear filtering, both ways.
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
            GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);

            GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER,
                    GLES30.GL_COLOR_ATTACHMENT0,
                    GLES30.GL_TEXTURE_2D,
                    ansTextures[0],
                    0);
            // Clearing makes the replacement start empty before the draw writes to it.
            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

            int attachedTexture = colorAttachmentObjectType[0];
        }

        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, framebuffer);
        GLES31.glViewport(0, 0, viewportWidth, viewportHeight);
        drawProcessor.useProgram();

        drawProcessor.applyParams(params);

        ((Buffer) vertexBuffer).position(0);
        // The position reset just above matters because Android's glVertexAttribPointer reads a
        // client buffer from its current position.
        GLES31.glEnableVertexAttribArray(drawProcessor.getPositionLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES31.glVertexAttribPointer(
                drawProcessor.getPositionLocation(),
                coordsPerVertex,
                GLES31.GL_FLOAT,
                false,
                vertexStride,
                vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        ((Buffer) textureBuffer).position(0);
        GLES31.glEnableVertexAttribArray(drawProcessor.getTextureCoordLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES31.glVertexAttribPointer(
                drawProcessor.getTextureCoordLocation(),
                coordsPerVertex,
                GLES31.GL_FLOAT,
                false,
                textureStride,
                textureBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        // Draws vertexCount vertices as a triangle strip from the inherited vertex and
        // texture-coordinate buffers.
        GLES31.glDrawArrays(GLES31.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");
        //release
        GLES31.glDisableVertexAttribArray(drawProcessor.getPositionLocation());
        GLES31.glDisableVertexAttribArray(drawProcessor.getTextureCoordLocation());
        // Unbinding texture, program and framebuffer leaves neutral GL state for the next user of
        // this context.
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        GLES31.glUseProgram(0);
        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);

        // The old texture, which equals sourceTexture, goes to GlUtil.deleteTexture only after the
        // draw has sampled it.
        if (toReleaseFinalSrcTex) {
            GlUtil.deleteTexture(finalSrcTex);
        }

        // glFlush submits queued commands without waiting for them to finish.
        GLES31.glFlush();

        long current = System.currentTimeMillis();
        SmartLog.d("vivid|CPRenderer", "CPProcessor draw this frame takes:" + (current - start));
    }

    /**
     * Each field is checked for null, so a second call does nothing.
     */
    public void release() {
        if (stageProcessor != null) {
            stageProcessor.release();
            stageProcessor = null;
        }

        if (drawProcessor != null) {
            drawProcessor.deleteIfCreated();
            drawProcessor = null;
        }
    }

    public FrameInfo getSource() {
        return source;
    }

    public void setViewport(int framebuffer, int width, int height) {
        this.framebuffer = framebuffer;
        this.viewportWidth = width;
        this.viewportHeight = height;
    }
}
