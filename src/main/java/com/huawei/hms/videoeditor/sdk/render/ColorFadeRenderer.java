/*
 * Draws a fade effect over a frame in place. draw gets a texture of the input framebuffer's
 * content from copyFrameBufferToTexture, then redraws a full quad into that same framebuffer with
 * FadeShaderProgram, which samples the texture and uses the current fade value. setFade can be
 * called between draws, and draw reads the value only when it runs. The temporary texture is
 * deleted at the end of each draw, and release frees the shader program.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.RenderTarget;

public class ColorFadeRenderer extends BaseRenderer {
    /**
     * Fade amount, which setFade keeps within 0..1; it starts at 0.
     */
    private float fade;

    private FadeShaderProgram program;

    private int textureId;

    /**
     * draw replaces this with the input frame's framebuffer on every call, so the constructor
     * value matters only until the first draw.
     */
    private int frameBufferId;

    public ColorFadeRenderer(int frameBufferId) {
        this.fade = 0f;
        this.frameBufferId = frameBufferId;
        this.program = new FadeShaderProgram();
    }

    public void release() {
        this.program.release();
        // The field is cleared here, so call this only after drawing is finished.
        this.program = null;
    }

    /**
     * Out-of-range values are clamped, not rejected: 1.4 is stored as 1 and -0.2 as 0.
     */
    public void setFade(float fade) {
        if (fade < 0f) {
            fade = 0f;
        } else if (fade > 1f) {
            fade = 1f;
        }

        this.fade = fade;
    }

    public void draw(int width, int height, RenderTarget inputFrame) {
        if (!isValidSize(width, height)) {
            LogHelper.logTwoValues("width and height should not null, but width is :", width, "\t height is: ",
                height, "renderXxx_ColorFadeFilter");
            return;
        }

        // Id 0 names GL's default framebuffer, and draw then leaves the frame untouched.
        this.frameBufferId = inputFrame.getFrameBufferId();
        if (this.frameBufferId == 0) {
            return;
        }

        LogHelper.logInt(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(this.textureId)
            .append(" mFboId: "), this.frameBufferId, "renderXxx_ColorFadeFilter");

        // The quad writes into the framebuffer this texture was taken from, so the source pixels
        // are read from this separate texture.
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
        // The fade is passed to the program on every draw, so a setFade call shows on the next
        // frame.
        this.program.setFade(fade);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES30.glDisableVertexAttribArray(this.program.getPositionLocation());
        GLES30.glDisableVertexAttribArray(this.program.getTextureCoordLocation());
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        // The texture is made for this frame and freed here, so none is kept between draws.
        GLES30.glDeleteTextures(1, new int[] {
            this.textureId
        }, 0);
    }
}
