/*
 * Draws a bitmap overlay in up to three stages that share the overlay's texture and the
 * framebuffer fboId. render uploads the bitmap to a texture and draws it into fboId. It creates
 * the texture on first use and re-uploads the bitmap when updateFlag is set. renderToFramebuffer
 * copies fboId and redraws it into another framebuffer with crop and mirroring. draw samples
 * fboId's colour texture and composites it onto the effect's output framebuffer with the overlay's
 * matrix and alpha blending. The stored width and height describe fboId and may differ from the
 * sizes passed to each call.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.huawei.hms.videoeditor.sdk.RenderContext;
import com.huawei.hms.videoeditor.sdk.engine.rendering.RenderManager;
import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

public class OverlayRenderer extends BaseRenderer {

    /**
     * Scratch matrix reused for the orthographic projection in draw and the mirror rotation in
     * renderToFramebuffer.
     */
    protected final float[] overlayMvpMatrix = new float[16];

    protected final float[] texMatrix = new float[16];

    /**
     * Column-major matrix that maps y to 1 − y and leaves x unchanged, flipping rows: y 0.2
     * becomes 0.8.
     */
    protected final float[] flipMatrix = new float[]{1f, 0f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 1f,
            0f, 0f, 1f, 0f, 1f};

    /**
     * Reset to identity or overwritten before each use; in draw it holds the projection times the
     * overlay matrix.
     */
    protected final float[] transformMatrix = new float[16];
    private OverlayProperty overlay;

    private int fboId = 0;
    private LayerProgram shader;
    /**
     * Size of fboId, used for render's viewport and for the copy in renderToFramebuffer; changed
     * by setSize.
     */
    private int width = 0;
    private int height = 0;

    public OverlayRenderer(int frameBuffer, int width, int height, OverlayProperty overlay) {
        this.overlay = overlay;
        shader = new LayerProgram();
        fboId = frameBuffer;
        Matrix.setIdentityM(transformMatrix, 0);
        Matrix.setIdentityM(texMatrix, 0);
        this.width = width;
        this.height = height;
    }

    public void render(int width, int height, long timestamp, RenderContext effectRenderCallback) {
        if (!isValidSize(width, height)) {
            LogHelper.logErrorDetailed("width and height should not null, but width is :",
                    width, "\t height is: ", height, "renderXxx_Overlay");
            return;
        }

        Bitmap bitmap = overlay.getBitmap();

        if (bitmap == null || bitmap.isRecycled()) {
            SmartLog.w("renderXxx_Overlay", "Invalid bitmap!");
            return;
        }
        // A texId of 0 means the texture has not been created yet or was freed by release.
        int texId = overlay.texId;
        if (texId == 0) {
            overlay.texId = GlUtil.createTextureWithFilter(bitmap, GLES30.GL_LINEAR, GLES30.GL_LINEAR);
            LogHelper.logDebug(LogHelper.newBuilder("create overlayProperty.texId :"),
                    overlay.texId, "renderXxx_Overlay");
        } else if (overlay.updateFlag != 0) {
            // Re-upload the bitmap into the existing texture
            if (bitmap.isRecycled()) {
                SmartLog.w("GlUtil", "Invalid bitmap!");
            } else {
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texId);
                GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
                GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
                SmartLog.d("GlUtil", "time1: " + System.currentTimeMillis());
                // Updates the existing storage from offset 0,0 instead of reallocating it, so the
                // bitmap is expected to keep the size the texture was created with.
                GLUtils.texSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, 0, bitmap, GLES30.GL_RGBA,
                        GLES30.GL_UNSIGNED_BYTE);
                GlUtil.checkGlError("loadImageTexture");
                SmartLog.d("GlUtil", "time2: " + System.currentTimeMillis());
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
            }
            overlay.texId = texId;
        }

        LogHelper.logDebug(LogHelper.newBuilder("onDrawFrame: texid: ").append(overlay.texId).append(
                " fboid: "), fboId, "renderXxx_Overlay");

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fboId);
        // The viewport uses the stored size of fboId, not the width and height arguments, which
        // are only validated.
        GLES30.glViewport(0, 0, this.width, this.height);

        shader.useProgram();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES30.GL_TEXTURE_2D, overlay.texId);

        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.getPositionLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(shader.getPositionLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
                vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        // Crop is applied only when fboId is non-zero; with fboId 0 the flag stays set and is
        // retried on the next call. It runs before the texture-coordinate attribute is set up
        // below.
        if (overlay.cropChanged) {
            if (fboId != 0) {
                updateTextureCoords(overlay.cropLeft, overlay.cropTop, overlay.cropRight, overlay.cropBottom);
                overlay.cropChanged = false;
            }
        }

        textureBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.getTextureCoordLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(shader.getTextureCoordLocation(), coordsPerVertex, GLES20.GL_FLOAT, false,
                textureStride, textureBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        Matrix.setIdentityM(transformMatrix, 0);
        // Identity transform with flipMatrix as the second matrix, so the bitmap is drawn with its
        // rows flipped.
        shader.setMatrices(transformMatrix, flipMatrix);
        GLES20.glUniform1f(shader.getUniformLocation("mirrorWeight"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        GLES20.glDisableVertexAttribArray(shader.getPositionLocation());
        GLES20.glDisableVertexAttribArray(shader.getTextureCoordLocation());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES30.GL_NONE);
        GLES30.glUseProgram(GLES30.GL_NONE);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_NONE);
    }

    /**
     * Copies the current contents of fboId into a temporary texture and redraws it into
     * sharedFboId at the given size, always applying the overlay's crop and mirroring; the
     * temporary texture is deleted at the end.
     */
    public void renderToFramebuffer(int width, int height, int sharedFboId) {

        if (!isValidSize(width, height)) {
            SmartLog.i("renderXxx_Overlay", "width and height should not null, but "
                    + "width is :" + width + "\t height is: " + height);
            return;
        }

        // Holds the texture id returned by the copy; it is bound as a texture and deleted with
        // glDeleteTextures.
        int frameBuffer = copyFramebufferToTexture(fboId, this.width, this.height);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, sharedFboId);
        GLES30.glViewport(0, 0, width, height);

        shader.useProgram();
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, frameBuffer);

        vertexBuffer.position(0);
        GLES30.glEnableVertexAttribArray(shader.getPositionLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES30.glVertexAttribPointer(shader.getPositionLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
                vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        updateTextureCoords(overlay.cropLeft, overlay.cropTop, overlay.cropRight, overlay.cropBottom);

        textureBuffer.position(0);
        GLES30.glEnableVertexAttribArray(shader.getTextureCoordLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES30.glVertexAttribPointer(shader.getTextureCoordLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
                textureStride, textureBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        Matrix.setIdentityM(transformMatrix, 0);

        // With neither flag set the identity is kept. With both set the overlay is rotated 180°
        // about z, negating x and y. With one set it rotates 180° about (verticalMirror,
        // horizontalMirror, 0). horizontalMirror 1 alone turns about y, mapping x to −x, and
        // verticalMirror 1 alone turns about x, mapping y to −y.
        if (overlay.horizontalMirror == 0 && overlay.verticalMirror == 0) {
            shader.setMatrices(transformMatrix, transformMatrix);
        } else if (overlay.horizontalMirror == 1 && overlay.verticalMirror == 1) {
            Matrix.setIdentityM(overlayMvpMatrix, 0);
            Matrix.rotateM(overlayMvpMatrix, 0, 180, 0.0f, 0.0f, 1.0f);
            shader.setMatrices(overlayMvpMatrix, transformMatrix);
        } else {
            Matrix.setIdentityM(overlayMvpMatrix, 0);
            Matrix.rotateM(overlayMvpMatrix, 0, 180, overlay.verticalMirror, overlay.horizontalMirror, 0);
            shader.setMatrices(overlayMvpMatrix, transformMatrix);
        }
        GLES30.glUniform1f(shader.getUniformLocation("mirrorWeight"), 0);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        GLES30.glDisableVertexAttribArray(shader.getPositionLocation());
        GLES30.glDisableVertexAttribArray(shader.getTextureCoordLocation());
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, GLES30.GL_NONE);
        GLES30.glUseProgram(GLES30.GL_NONE);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_NONE);
        GLES30.glDeleteTextures(1, new int[]{frameBuffer}, 0);
    }

    /**
     * Changes the size that render and renderToFramebuffer use for fboId.
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * Composites fboId's colour texture onto the effect's output framebuffer; the texture belongs
     * to fboId, so it is sampled but not deleted.
     */
    public void draw(RenderContext effectRenderCallback, RenderManager renderManager, long timeStamp) {
        int width = effectRenderCallback.getWidth();
        int height = effectRenderCallback.getHeight();
        int outputFramebuffer = effectRenderCallback.getOutputFramebuffer();

        if (!isValidSize(width, height)) {
            LogHelper.logErrorDetailed("width and height should not null, but width is :",
                    width, "\t height is: ", height, "renderXxx_Overlay");
            return;
        }

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fboId);
        int[] values = new int[1];
        // Looks up the texture attached to colour attachment 0 of fboId.
        GLES30.glGetFramebufferAttachmentParameteriv(GLES30.GL_FRAMEBUFFER,
                GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, values,
                0);
        final int textureId = values[0];

        SmartLog.d("renderXxx_Overlay",
                "onDrawFrame: texid: " + textureId + " fboid: " + fboId);

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, outputFramebuffer);
        GLES30.glViewport(0, 0, renderManager.getWidth(), renderManager.getHeight());

        // The projection spans the effect's width and height in pixels and is multiplied by the
        // overlay's own matrix, while the viewport follows the render manager's size.
        Matrix.orthoM(overlayMvpMatrix, 0, 0f, width, 0.0f, height, -1, 1);
        Matrix.multiplyMM(transformMatrix, 0, overlayMvpMatrix, 0, overlay.getMatrix(), 0);

        shader.useProgram();

        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);

        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.getPositionLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(shader.getPositionLocation(), coordsPerVertex, GLES30.GL_FLOAT, false,
                vertexStride, vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        textureBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.getTextureCoordLocation());
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(shader.getTextureCoordLocation(), coordsPerVertex, GLES20.GL_FLOAT, false,
                textureStride, textureBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");

        shader.setMatrices(transformMatrix, texMatrix);
        // Here mirrorWeight takes horizontalMirror, whereas render and renderToFramebuffer pass 0.
        GLES20.glUniform1f(shader.getUniformLocation("mirrorWeight"), overlay.horizontalMirror);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        GLES20.glDisableVertexAttribArray(shader.getPositionLocation());
        GLES20.glDisableVertexAttribArray(shader.getTextureCoordLocation());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES30.GL_NONE);
        GLES30.glDisable(GLES30.GL_BLEND);
        GLES30.glUseProgram(GLES30.GL_NONE);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_NONE);
    }

    /**
     * Frees the overlay's bitmap texture and resets texId to 0, so the next render uploads the
     * bitmap again; does nothing when no texture exists.
     */
    public void release() {
        int id = overlay.texId;
        if (id == 0) {
            SmartLog.i("renderXxx_Overlay", " texture not ready now");
            return;
        }
        int[] texId = new int[]{overlay.texId};
        LogHelper.logInfo(LogHelper.newBuilder("release texture:"), texId[0], "renderXxx_Overlay");
        if (texId[0] != 0) {
            GLES30.glDeleteTextures(1, texId, 0);
        }
        overlay.texId = 0;
    }

}
