/*
 * Applies a colour lookup table to a framebuffer in place. Each render copies the framebuffer into
 * a temporary texture. It then redraws a quad into the same framebuffer with a shader that samples
 * that copy and the LUT texture, weighted by intensity. The LUT texture is created from a bitmap
 * at construction and freed by release, and setFramebuffer swaps the target.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.graphics.Bitmap;
import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.RenderContext;
import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class LutRenderer extends BaseRenderer {
    private int framebufferId;
    int lutTexId;
    private ShaderProgram program;
    private int tempTexture;

    /**
     * Stays 0 until setIntensity is called; passed as a uniform on each render.
     */
    private float intensity;

    public LutRenderer(int fboId, Bitmap bitmap) {
        this.framebufferId = fboId;
        this.program = new ShaderProgram();
        lutTexId = GlUtil.createTexture(bitmap);
    }

    public void render(int width, int height, long timestamp, RenderContext effectRenderCallback) {
        if (!isValidSize(width, height)) {
            LogHelper.logErrorDetailed("width and height should not null, but width is :",
                    width, "\t height is: ", height, "renderXxx_Lut");
            return;
        }
        // Framebuffer 0 means no target is set, so nothing is drawn.
        if (framebufferId == 0) {
            return;
        }
        // The copy is needed because the shader reads the old image while writing into the same
        // framebuffer.
        tempTexture = copyFramebufferToTexture(framebufferId, width, height);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebufferId);
        GLES30.glViewport(0, 0, width, height);
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
        program.useProgram();
        // The LUT goes on unit 1 and the input copy on unit 0; unit 0 is selected last so it stays
        // active afterwards.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, lutTexId);
        GLES30.glUniform1i(program.getLutTextureLocation(), 1);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, tempTexture);
        GLES30.glUniform1i(program.getInputTextureLocation(), 0);
        GLES30.glUniform1f(program.getIntensityLocation(), intensity);
        vertexBuffer.position(0);
        GLES30.glEnableVertexAttribArray(program.getPositionLocation());
        GLES30.glVertexAttribPointer(program.getPositionLocation(), coordsPerVertex, GLES30.GL_FLOAT, false, 0,
                vertexBuffer);
        textureBuffer.position(0);
        GLES30.glEnableVertexAttribArray(program.getTextureCoordLocation());
        GLES30.glVertexAttribPointer(program.getTextureCoordLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
                vertexStride, textureBuffer);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES30.glDisableVertexAttribArray(program.getPositionLocation());
        GLES30.glDisableVertexAttribArray(program.getTextureCoordLocation());
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, GLES30.GL_NONE);
        GLES30.glUseProgram(GLES30.GL_NONE);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_NONE);
        // The copy is freed every frame, so each render allocates a new one.
        GLES30.glDeleteTextures(1, new int[]{tempTexture}, 0);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setFramebuffer(int framebufferId) {
        this.framebufferId = framebufferId;
    }

    /**
     * Deletes only the LUT texture; the framebuffer is not deleted here.
     */
    public void release() {
        int[] texId = new int[]{lutTexId};
        LogHelper.logInfo(LogHelper.newBuilder("release texture:"), texId[0], "renderXxx_Lut");
        if (texId[0] != 0) {
            GLES30.glDeleteTextures(1, texId, 0);
        }
    }
}
