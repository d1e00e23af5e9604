/*
 * Renders a fade pass into the frame buffer given by a drawer, using a VignetteProgram whose
 * intensity is the stored fade amount. setFadeAmount clamps and halves the value. renderColorFade
 * draws a triangle strip from the inherited vertex and texture buffers, then restores GL bindings.
 * release frees the program and nulls it, so no render call may follow it.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.FrameBufferDrawer;

public class ColorFadeFilter extends BaseRenderer {
    /**
     * Replaced from the drawer on every render; the constructor value is only a starting value.
     */
    private int frameBufferId;

    private int textureId;

    private VignetteProgram shaderProgram;

    private float fadeAmount = 0.0f;

    public ColorFadeFilter(int frameBufferId) {
        this.frameBufferId = frameBufferId;
        shaderProgram = new VignetteProgram();
    }

    public void release() {
        shaderProgram.releaseProgram();
        shaderProgram = null;
    }

    /**
     * Set color fade value to fade amount
     *
     * @param amount the fade amount of environment
     */
    public void setFadeAmount(float amount) {
        // Clamp to 0–1, then halve: 1.5 becomes 0.5, 0.6 becomes 0.3 and -0.2 becomes 0.
        if (amount < 0.0f) {
            amount = 0.0f;
        } else if (amount > 1.0f) {
            amount = 1.0f;
        }
        fadeAmount = amount / 2;
    }

    /**
     * Provide the interface of fade render
     *
     * @param width texture width
     * @param height texture height
     * @param drawer DrawFrameBuffer of multiply texture
     */
    public void renderColorFade(int width, int height, FrameBufferDrawer drawer) {
        if (!isSizeValid(width, height)) {
            LogHelper.logErrorDetailed("width and height should not null, but width is :", width, "\t height is: ",
                    height, "renderXxx_ColorFadeFilter");
            return;
        }
        // Id 0 is GL's default frame buffer; in that case the pass returns without drawing.
        frameBufferId = drawer.getFrameBufferId();
        if (frameBufferId == 0){
            return;
        }
        LogHelper.appendIntAndLog(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(textureId).append(" mFboId: "),
                frameBufferId, "renderXxx_ColorFadeFilter");
        // A texture is made from the target buffer on each call and deleted at the end, so none is
        // kept between frames.
        textureId = createFrameBufferTexture(frameBufferId, width, height);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBufferId);
        GLES30.glViewport(0, 0, width, height);

        shaderProgram.useProgram();
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        GLES30.glVertexAttribPointer(shaderProgram.getPositionLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
                vertexStride, vertexBuffer);
        GLES30.glEnableVertexAttribArray(shaderProgram.getPositionLocation());
        GLES30.glVertexAttribPointer(shaderProgram.getTextureCoordLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
                vertexStride, textureBuffer);
        GLES30.glEnableVertexAttribArray(shaderProgram.getTextureCoordLocation());
        // The uniform is set after useProgram, since glUniform writes only to the program in use.
        shaderProgram.setIntensity(fadeAmount);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        // unbind position
        GLES30.glDisableVertexAttribArray(shaderProgram.getPositionLocation());

        // unbind coordinate
        GLES30.glDisableVertexAttribArray(shaderProgram.getTextureCoordLocation());
        // Unbinding texture, program and frame buffer returns GL to its default bindings for the
        // next pass.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

        GLES30.glDeleteTextures(1, new int[] {textureId}, 0);
    }
}
