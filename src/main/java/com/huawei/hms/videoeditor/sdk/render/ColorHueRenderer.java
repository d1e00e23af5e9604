/*
 * Applies a hue shift to a frame in place. draw gets a texture of the input framebuffer's content,
 * then redraws a full quad into that framebuffer with HueShaderProgram. The program samples the
 * frame on unit 0 and two lookup images, huemax and huemin, on units 1 and 2, and it also receives
 * the scaled hue value. The lookup images are loaded on the first draw that finds a live Context
 * and are kept until release deletes them. The per-frame texture is deleted at the end of each
 * draw.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.content.Context;
import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.RenderTarget;
import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

import java.lang.ref.WeakReference;

public class ColorHueRenderer extends BaseRenderer {
    /**
     * Stored already scaled, because setHueAdjust keeps one tenth of its argument.
     */
    private float hueAdjust;

    /**
     * Zero means the image is not loaded yet, and draw loads it whenever it sees zero.
     */
    private int hueMaxTexId = 0;

    private int hueMinTexId = 0;

    private HueShaderProgram program;

    /**
     * Weak, so the renderer does not keep the Context alive. Once the Context is collected, draw
     * stops loading the lookup images.
     */
    private WeakReference<Context> contextRef;

    private int textureId;

    private int frameBufferId;

    public ColorHueRenderer(Context context, int frameBufferId) {
        this.hueAdjust = 0f;
        this.contextRef = new WeakReference<>(context);
        this.frameBufferId = frameBufferId;

        this.program = new HueShaderProgram();
    }

    public void setHueAdjust(float hueAdjust) {
        // For example, an input of 5 is stored and later sent to the shader as 0.5.
        this.hueAdjust = hueAdjust * 0.1f;
        LogHelper.logFloat(LogHelper.newBuilder("setHue hueAdjust:"), this.hueAdjust, "renderXxx_ColorHue");
    }

    public void release() {
        this.program.destroy();
        // GL ignores texture name 0 on delete, so this is harmless if draw never loaded the
        // images. Resetting the ids to zero marks the images as unloaded.
        int[] texIds = new int[] {this.hueMaxTexId, this.hueMinTexId};
        GLES30.glDeleteTextures(texIds.length, texIds, 0);
        this.hueMaxTexId = 0;
        this.hueMinTexId = 0;
    }

    public void draw(int width, int height, RenderTarget inputFrame) {
        if (!isValidSize(width, height)) {
            LogHelper.logTwoValues("width and height should not null, but width is :", width, "\t height is: ",
                height, "renderXxx_ColorHue");
            return;
        }

        // Read again on every frame; id 0 skips drawing and leaves the frame unchanged.
        this.frameBufferId = inputFrame.getFrameBufferId();
        if (this.frameBufferId == 0) {
            return;
        }

        LogHelper.logInt(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(this.textureId)
            .append(" mFboId: "), this.frameBufferId, "renderXxx_ColorHue");

        this.textureId = copyFrameBufferToTexture(this.frameBufferId, width, height);

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, this.frameBufferId);
        GLES30.glViewport(0, 0, width, height);
        this.program.use();

        // If the Context is gone, any ids still at zero are bound as they are, so the shader gets
        // no lookup image on those units.
        Context context = this.contextRef.get();
        if (null != context) {
            if (0 == this.hueMaxTexId) {
                this.hueMaxTexId = GlUtil.loadTexture(context, "shader/huemax.webp");
            }
            if (0 == this.hueMinTexId) {
                this.hueMinTexId = GlUtil.loadTexture(context, "shader/huemin.webp");
            }
        }
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, this.textureId);
        // Units 1 and 2 keep the lookup images apart from unit 0, which holds the frame texture
        // bound just above.
        GlUtil.bindTexture(this.program.getHueMaxLocation(), this.hueMaxTexId, 1);
        GlUtil.bindTexture(this.program.getHueMinLocation(), this.hueMinTexId, 2);

        GLES30.glVertexAttribPointer(this.program.getPositionAttribute(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, vertexBuffer);
        GLES30.glEnableVertexAttribArray(this.program.getPositionAttribute());
        GLES30.glVertexAttribPointer(this.program.getTextureCoordAttribute(), coordsPerVertex, GLES30.GL_FLOAT, false,
            vertexStride, this.textureBuffer);
        GLES30.glEnableVertexAttribArray(this.program.getTextureCoordAttribute());
        this.program.setHueAdjust(hueAdjust);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES30.glDisableVertexAttribArray(this.program.getPositionAttribute());
        GLES30.glDisableVertexAttribArray(this.program.getTextureCoordAttribute());
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glUseProgram(0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        // The per-frame texture is freed here, but the lookup textures stay loaded for later
        // draws.
        GLES30.glDeleteTextures(1, new int[] {
            this.textureId
        }, 0);
    }
}
