/*
 * Renders a colour-temperature pass into a drawer's frame buffer with a TemperatureFilter program.
 * It passes the stored temperature plus two ratios that stay at 1.0, because nothing in this class
 * changes them. setTemperature maps a signed adjustment onto a temperature around 6500.
 * renderColorTemperature follows the same bind, draw and unbind order as the fade pass, creating
 * and deleting one texture per call. After release the program is null, so rendering must stop.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.FrameBufferDrawer;

public class ColorTemperatureFilter extends BaseRenderer {
    private int frameBufferId;

    private int textureId;

    private TemperatureFilter shaderProgram;

    /**
     * Neutral value 6500; setTemperature moves it down for positive input and up for negative
     * input.
     */
    private float temperature = 6500.0f;

    private float hueRatio = 1.0f;

    private float brightnessRatio = 1.0f;

    public ColorTemperatureFilter(int frameBufferId) {
        this.frameBufferId = frameBufferId;
        shaderProgram = new TemperatureFilter();
    }

    public void release() {
        shaderProgram.releaseProgram();
        shaderProgram = null;
    }

    /**
     * Provide a method for setting the environment value
     *
     * @param radio transferred environment value
     */
    public void setTemperature(float radio) {
        // Positive input is scaled by 1600 and other input by 12000, with no clamp: 0.5 gives
        // 5700, -0.5 gives 12500 and 0 gives 6500.
        if (radio > 0) {
            temperature = 6500.0f - radio * 1600.0f;
        } else {
            temperature = 6500.0f - radio * 12000.0f;
        }
    }

    /**
     * The render rendering
     *
     * @param width texture width
     * @param height texture height
     * @param drawer DrawFrameBuffer of multiply frame
     */
    public void renderColorTemperature(int width, int height, FrameBufferDrawer drawer) {
        if (!isSizeValid(width, height)) {
            LogHelper.logErrorDetailed("width and height should not null, but width is :", width, "\t height is: ",
                    height, "renderXxx_ColorTempe");
            return;
        }
        // The drawer's id replaces the field on every call, and id 0 ends the pass without
        // drawing.
        frameBufferId = drawer.getFrameBufferId();
        if (frameBufferId == 0){
            return;
        }
        LogHelper.appendIntAndLog(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(textureId).append(" mFboId: "),
                frameBufferId, "renderXxx_ColorTempe");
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
        // Parameters are set after useProgram because glUniform writes to the program in use.
        shaderProgram.setParams(temperature, hueRatio, brightnessRatio);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        // unbind position
        GLES30.glDisableVertexAttribArray(shaderProgram.getPositionLocation());

        // unbind coordinate
        GLES30.glDisableVertexAttribArray(shaderProgram.getTextureCoordLocation());
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

        // The per-call texture is deleted after unbinding, so nothing is kept across frames.
        GLES30.glDeleteTextures(1, new int[] {textureId}, 0);
    }
}
