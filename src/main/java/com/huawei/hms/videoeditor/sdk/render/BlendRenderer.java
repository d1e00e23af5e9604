/*
 * Composites the input framebuffer's colour texture onto the output framebuffer using a GLSL blend
 * expression chosen by mode and compiled into a BlendProgram. Each draw first copies the output
 * framebuffer into a temporary texture. It binds that copy as the base texture and the input
 * texture as the main texture. It then draws a transformed quad back into the output with alpha
 * blending. The program is rebuilt whenever the mode in the shared RenderParams changes, so the
 * mode can change between frames.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.huawei.hms.videoeditor.sdk.RenderContext;
import com.huawei.hms.videoeditor.sdk.engine.rendering.RenderManager;
import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class BlendRenderer extends BaseRenderer {

    protected final float[] projectionMatrix = new float[16];

    protected final float[] mvpMatrix = new float[16];

    /**
     * Shared with the caller; its blend mode, alpha and matrix are reread on every draw.
     */
    private RenderParams params;

    private BlendProgram shader;
    /**
     * Mode the current shader was compiled for; compared with params each frame to detect changes.
     */
    private int blendMode;
    /**
     * Lives only within one draw: created, bound as the base texture and deleted before draw
     * returns.
     */
    private int copiedTexture;
    /**
     * Texture name belongs to the input framebuffer's attachment, so draw never deletes it.
     */
    private int originalTexture;

    public BlendRenderer(int id, RenderParams params) {
        blendMode = params.getBlendMode();
        shader = new BlendProgram(getBlendFragment(blendMode));
        this.params = params;
    }

    public void draw(RenderContext effectRenderCallback, RenderManager renderManager, long timeStamp) {
        int width = effectRenderCallback.getWidth();
        int height = effectRenderCallback.getHeight();
        int cropFrameBuffer = effectRenderCallback.getOutputFramebuffer();
        int frameBuffer = effectRenderCallback.getInputFramebuffer();
        if (!isValidSize(width, height)) {
            LogHelper.logErrorDetailed("width and height should not null, but width is :",
                    width, "\t height is: ", height, "renderXxx_MixRenderer");
            return;
        }

        if (frameBuffer == 0) {
            return;
        }
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer);
        int[] values = new int[1];
        // Reads the name of the texture attached to colour attachment 0 of the input framebuffer;
        // it is bound as the main texture.
        GLES30.glGetFramebufferAttachmentParameteriv(GLES30.GL_FRAMEBUFFER,
                GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, values,
                0);
        originalTexture = values[0];

        // Pixel format 1 selects a half-float texture for the copy; any other value uses 8-bit
        // RGBA.
        final int textureFormat = effectRenderCallback.getPixelFormat() == 1 ? GLES30.GL_RGBA16F
                : GLES30.GL_RGBA8;
        copiedTexture = GlUtil.createEmptyTexture(width, height, textureFormat);

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, cropFrameBuffer);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, copiedTexture);
        // Copies width × height pixels from the output framebuffer, now bound, into the new
        // texture, so the shader samples a snapshot rather than the target it is writing to.
        GLES20.glCopyTexSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, 0, 0, 0, width, height);

        // The viewport follows the render manager's size, while the projection below uses the
        // effect's width and height.
        GLES30.glViewport(0, 0, renderManager.getWidth(), renderManager.getHeight());

        final int mode = params.getBlendMode();

        // A mode change releases the old program before compiling one with the new expression.
        if (blendMode != mode) {
            blendMode = mode;
            shader.release();
            shader = new BlendProgram(getBlendFragment(blendMode));
        }
        shader.use();

        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);

        shader.bindBaseTexture(copiedTexture);
        shader.bindMainTexture(originalTexture);

        shader.setAlpha(params.alpha);

        // Maps pixel coordinates 0..width and 0..height to clip space, then applies the layer
        // matrix from params.
        Matrix.orthoM(projectionMatrix, 0, 0f, width, 0.0f, height, -1, 1);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, params.getMatrix(), 0);
        shader.setMvpMatrix(mvpMatrix);

        int positionLoc = shader.getAttribLocation("aPosition");
        GLES30.glVertexAttribPointer(positionLoc, coordsPerVertex, GLES30.GL_FLOAT, false, vertexStride,
                vertexBuffer);
        GLES30.glEnableVertexAttribArray(positionLoc);

        int texCoordLoc = shader.getAttribLocation("aTextureCoord");
        GLES30.glVertexAttribPointer(texCoordLoc, coordsPerVertex, GLES30.GL_FLOAT, false, vertexStride,
                textureBuffer);
        GLES30.glEnableVertexAttribArray(texCoordLoc);

        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("draw");

        GLES30.glDisableVertexAttribArray(positionLoc);
        GLES30.glDisableVertexAttribArray(texCoordLoc);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);

        // Leaves texture unit 0 active for whatever draws next.
        GLES10.glActiveTexture(GLES30.GL_TEXTURE0);

        GLES30.glUseProgram(0);

        GLES30.glDisable(GLES30.GL_BLEND);

        // Deleted every frame, so each draw allocates a fresh copy sized to the current frame.
        GlUtil.deleteTexture(copiedTexture);

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    }

    /**
     * Returns a GLSL expression over the shader's base and blend values; mode 0 and unknown modes
     * return blend unchanged. For mode 5 with blend 0.6, base 0.25 gives 2·0.25·0.6 = 0.3 and base
     * 0.75 gives 1 − 2·0.25·0.4 = 0.8.
     */
    private String getBlendFragment(int blendMode) {
        String blendStr = "blend";
        switch (blendMode) {
            case 1:
                blendStr = "max(blend, base)";
                break;
            case 2:
                blendStr = "min(blend, base)";
                break;
            case 3:
                blendStr = "(base * blend)";
                break;
            case 4:
                blendStr = "(1.0 - ((1.0 - base) * (1.0 - blend)))";
                break;
            case 5:
                blendStr = "(base < 0.5 ? (2.0 * base * blend) : (1.0 - 2.0 * (1.0 - base) "
                        + "* (1.0 - blend))) ";
                break;
            case 6:
                blendStr = "((blend < 0.5) ? (2.0 * base * blend + base * base * (1.0 - 2.0 * "
                        + "blend)) : (sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * "
                        + "(1.0 - blend)))";
                break;
            case 7:
                blendStr = "(blend < 0.5 ? (2.0 * blend * base) : (1.0 - 2.0 * (1.0 - blend) "
                        + "* (1.0 - base))) ";
                break;
            case 8:
                // Returns blend when it is exactly 1.0, avoiding division by zero; otherwise base
                // 0.3 with blend 0.5 gives min(0.6, 1.0) = 0.6.
                blendStr = "((blend == 1.0) ? blend : min(base / (1.0 - blend), 1.0))";
                break;
            case 9:
                // Guards blend 0.0 against division by zero; base 0.8 with blend 0.5 gives max(1 −
                // 0.4, 0) = 0.6.
                blendStr = "((blend == 0.0) ? blend : max((1.0 - ((1.0 - base) / blend)), 0.0))";
                break;
            case 10:
                // Clamped at zero: base 0.7 with blend 0.5 gives 0.2, while base 0.3 gives 0.
                blendStr = "max(base + blend - 1.0, 0.0)";
                break;
            default:
                break;
        }
        return blendStr;
    }
}
