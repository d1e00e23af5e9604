/*
 * Changes the colour saturation of a frame in place. draw gets a texture of the input
 * framebuffer's content, then redraws a full quad into that framebuffer through
 * SaturationShaderProgram using the stored factor. setSaturation turns a signed adjustment into
 * that factor. The texture is deleted at the end of each draw, and release frees the program.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.RenderTarget;

public class ColorSaturationRenderer extends BaseRenderer {
    /**
     * Factor sent to the shader; it is 1 plus the adjustment, with negative adjustments scaled
     * down.
     */
    private float saturation;

    private SaturationShaderProgram program;

    private int textureId;

    private int frameBufferId;

    public ColorSaturationRenderer(int frameBufferId) {
        this.frameBufferId = frameBufferId;
        this.program = new SaturationShaderProgram();
        // The default goes through the mapping, so the stored factor starts at 2, not 1.
        setSaturation(1f);
    }

    public void release() {
        this.program.release();
        this.program = null;
    }

    /**
     * Negative input is scaled by 0.9 so that inputs down to -1 keep the factor above 0. So -1
     * gives 0.1, 0 gives 1, 0.5 gives 1.5 and 1 gives 2.
     */
    public void setSaturation(float saturation) {
        if (saturation <= 0f) {
            this.saturation = 1f + saturation * 0.9f;
        } else {
            this.saturation = 1f + saturation;
        }
    }

    public void draw(int width, int height, RenderTarget inputFrame) {
        if (!isValidSize(width, height)) {
            LogHelper.logTwoValues("width and height should not null, but width is :", width, "\t height is: ",
                height, "renderXxx_ColorSatur");
            return;
        }

        // Overrides the constructor value on every frame; id 0 skips drawing.
        this.frameBufferId = inputFrame.getFrameBufferId();
        if (this.frameBufferId == 0) {
            return;
        }

        LogHelper.logInt(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(this.textureId)
            .append(" mFboId: "), this.frameBufferId, "renderXxx_ColorSatur");

        this.textureId = copyFrameBufferToTexture(this.frameBufferId, width, height);

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, this.frameBufferId);
        GLES30.glViewport(0, 0, width, height);
        this.program.use();
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, this.textureId);

        GLES30.glVertexAttribPointer(this.program.getPositionLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, vertexBuffer);
        GLES30.glEnableVertexAttribArray(this.program.getPositionLocation());
        GLES30.glVertexAttribPointer(this.program.getTextureCoordLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, textureBuffer);
        GLES30.glEnableVertexAttribArray(this.program.getTextureCoordLocation());
        // Passed to the program on every draw, so a setSaturation call shows on the next frame.
        this.program.setSaturation(saturation);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES30.glDisableVertexAttribArray(this.program.getPositionLocation());
        GLES30.glDisableVertexAttribArray(this.program.getTextureCoordLocation());
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        // The per-frame texture is freed here, so none survives the draw.
        GLES30.glDeleteTextures(1, new int[] {
            this.textureId
        }, 0);
    }
}
