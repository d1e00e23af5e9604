/*
 * Sharpens a frame in place. draw gets a texture of the input framebuffer's content and redraws a
 * full quad into that framebuffer through SharpenShaderProgram. It passes the stored sharpness
 * along with the size of one texel, which depends on the current draw size. The texture is deleted
 * at the end of each draw, and release frees the program.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.RenderTarget;

public class ColorSharpenRenderer extends BaseRenderer {
    /**
     * Strength sent to the shader, already halved by setSharpness; it starts at 0.
     */
    private float sharpness;

    /**
     * Size of one pixel in texture coordinates, recomputed on each draw from the current width and
     * height.
     */
    private float texelWidth;

    private float texelHeight;

    private SharpenShaderProgram program;

    private int textureId;

    private int frameBufferId;

    public ColorSharpenRenderer(int frameBufferId) {
        this.sharpness = 0f;
        this.frameBufferId = frameBufferId;
        this.program = new SharpenShaderProgram();
    }

    public void release() {
        this.program.release();
        this.program = null;
    }

    public void setSharpness(float sharpness) {
        // Halves the input, so 1 is stored as 0.5 and 0.4 as 0.2.
        this.sharpness = sharpness / 2.0f;
    }

    public void draw(int width, int height, RenderTarget inputFrame) {
        if (!isValidSize(width, height)) {
            LogHelper.logTwoValues("width and height should not null, but width is :", width, "\t height is: ",
                height, "renderXxx_ColorShar");
            return;
        }

        // Overrides the constructor value on every frame; id 0 leaves the frame unchanged.
        this.frameBufferId = inputFrame.getFrameBufferId();
        if (0 == this.frameBufferId) {
            return;
        }

        LogHelper.logInt(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(this.textureId)
            .append(" mFboId: "), this.frameBufferId, "renderXxx_ColorShar");

        this.textureId = copyFrameBufferToTexture(this.frameBufferId, width, height);

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, this.frameBufferId);
        GLES30.glViewport(0, 0, width, height);
        this.program.use();
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, this.textureId);

        GLES30.glVertexAttribPointer(this.program.getPositionLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, vertexBuffer);
        GLES30.glEnableVertexAttribArray(program.getPositionLocation());
        GLES30.glVertexAttribPointer(this.program.getTextureCoordLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, this.textureBuffer);
        GLES30.glEnableVertexAttribArray(this.program.getTextureCoordLocation());
        // Float division, done after the size check above: width 1920 gives about 0.00052 and
        // height 1080 gives about 0.00093.
        this.texelWidth = 1f / width;
        this.texelHeight = 1f / height;
        // Sends the strength and the texel size together, so a change in frame size between draws
        // is picked up on the next draw.
        program.setSharpness(sharpness, texelWidth, texelHeight);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES30.glDisableVertexAttribArray(this.program.getPositionLocation());
        GLES30.glDisableVertexAttribArray(this.program.getTextureCoordLocation());
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        // Frees the texture made for this frame.
        GLES30.glDeleteTextures(1, new int[] {
            this.textureId
        }, 0);
    }
}
