package com.huawei.hms.videoeditor.sdk.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Renders an external OES texture into an offscreen framebuffer and reads it back as a Bitmap.
 */
public class DownSampleRenderer {
    /**
     * Bytes per float. Each vertex holds 5 floats (x, y, z, u, v), so the stride used in draw is 5
     * * 4 = 20 bytes.
     */
    private static final int FLOAT_SIZE_BYTES = 4;

    // Framebuffer ID of the GLES30, which is used to render the video image to memory
    private int framebufferId = 0;

    // External texture ID of the GLES30
    private int textureId = 0;

    private SurfaceTexture surfaceTexture = null;

    // Set the initial value of the vertex data
    private final float[] vertices = {-1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f, };

    /**
     * Same positions as vertices, but the v coordinate is swapped (0 and 1 exchanged), so the
     * sampled image comes out upside down compared with the normal order.
     */
    private float[] flippedVertices =
        new float[]{-1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f, };

    /**
     * Reset to identity on every draw, so positions pass through to clip space unchanged.
     */
    private float[] mvpMatrix = new float[16];

    /**
     * Identity after initialize. Draw overwrites it from the SurfaceTexture every frame.
     */
    private float[] stMatrix = new float[16];

    private FloatBuffer vertexBuffer;

    // Define the location of the vertex parameter
    private int mAPositionHandle;

    // Defines the location of the texture parameter
    private int mATextureHandle;

    // Defines the location of the modelview parameter
    private int muMVPMatrixHandle;

    // Defines the location of the texture matrix parameter
    private int muSTMatrixHandle;

    // Resource ID of the program
    private int programId;

    // Width and height of the render target
    private int width;

    private int height;

    /**
     * Construction method
     *
     * @param width Width of the texture
     * @param height Height of the texture
     */
    public DownSampleRenderer(int width, int height) {
        // This size is also used for the framebuffer, the viewport and the readback. Set it before
        // initialize, because the framebuffer is created with it.
        this.width = width;
        this.height = height;
    }

    /**
     * Set surfaceTexture for rendering
     *
     * @param texture Texture object used for rendering
     * @param textureID ID of the external texture to draw
     */
    public void setTexture(SurfaceTexture texture, int textureID) {
        // Neither value is checked here. Draw dereferences surfaceTexture, so this must be called
        // before the first draw.
        surfaceTexture = texture;
        textureId = textureID;
    }

    /**
     * Obtain the rendered Bitmap.
     *
     * @return Bitmap
     */
    public Bitmap captureBitmap() {

        // Create a Buffer to recode image
        ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);

        // Reads from the offscreen framebuffer that draw rendered into. The buffer takes 4 bytes
        // per RGBA pixel, e.g. 320x180 needs 230400 bytes.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebufferId);

        // Use glReadPixels for capturing picture
        GLES30.glReadPixels(0, 0, width, height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, pixelBuffer);

        // Unbind the frame buffer object
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);

        // Rewind the buffer before copying it into the bitmap
        pixelBuffer.rewind();
        // glReadPixels stores rows starting from the bottom of the framebuffer, and the bitmap
        // takes them top-down. The rows come out inverted unless the draw used the flipped
        // coordinates.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.copyPixelsFromBuffer(pixelBuffer);
        return result;
    }

    /**
     * Create the framebuffer, vertex buffer and shader program
     */
    public void initialize() {

        // All GL calls here need the GL context to be current on the calling thread.
        framebufferId = GlUtil.createFramebuffer(width, height, GLES30.GL_RGBA8);

        // Initialize the vBuffer and coordinate parameters
        vertexBuffer = ByteBuffer.allocateDirect(
            vertices.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Position 0 so that attribute setup starts at the first vertex.
        vertexBuffer.put(vertices).position(0);
        Matrix.setIdentityM(stMatrix, 0);

        String vertexShaderStr = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
            + "}\n";

        String fragmentShaderStr = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

        programId = GlUtil.createProgram(vertexShaderStr, fragmentShaderStr);
        // A creation failure returns 0. Each location lookup below throws instead of leaving a -1
        // handle for draw to use.
        if (programId == 0) {
            throw new EglException("failed creating program");
        }

        mAPositionHandle = GLES30.glGetAttribLocation(programId, "aPosition");
        checkGlError("glGetAttribLocation aPosition");
        if (mAPositionHandle == -1) {
            throw new EglException("Could not get attrib location for aPosition");
        }
        mATextureHandle = GLES30.glGetAttribLocation(programId,"aTextureCoord");
        checkGlError("glGetAttribLocation aTextureCoord");
        if (mATextureHandle == -1) {
            throw new EglException("Could not get attrib location for aTextureCoord");
        }

        muMVPMatrixHandle = GLES30.glGetUniformLocation(programId, "uMVPMatrix");
        checkGlError("glGetUniformLocation uMVPMatrix");
        if (muMVPMatrixHandle == -1) {
            throw new EglException("Could not get attrib location for uMVPMatrix");
        }

        muSTMatrixHandle = GLES30.glGetUniformLocation(programId, "uSTMatrix");
        checkGlError("glGetUniformLocation uSTMatrix");
        if (muSTMatrixHandle == -1) {
            throw new EglException("Could not get attrib location for uSTMatrix");
        }
    }

    /**
     * Release Downsample rendering objects
     */
    public void release() {

        // Delete the shader program
        if (programId != -1) {
            // Set to -1 so that a second release does not delete the program again.
            GLES30.glDeleteProgram(programId);
            programId = -1;
        }

        // Release the Frame buffer on which to render
        if (framebufferId != 0) {
            GlUtil.deleteFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }

    /**
     * Render the external texture into the framebuffer
     */
    public void draw() {
        // Throws on any error left over from an earlier call, so it is reported here rather than
        // attributed to a later step.
        checkGlError("onDrawFrame start");
        GLES30.glViewport(0, 0, width, height);

        // Bind Frame objects
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebufferId);

        // Extract the current texture matrix from surfaceTexture
        surfaceTexture.getTransformMatrix(stMatrix);

        // Clear old data
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

        // Setting shade procedure
        GLES30.glUseProgram(programId);
        checkGlError("glUseProgram");

        // Use texture unit 0 for the external texture
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);

        // Bind the textures
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Attribute pointers read from the buffer's current position: position 0 for xyz, and
        // position 3 (below) for uv. Both use the 20-byte stride.
        vertexBuffer.position(0);

        GLES30.glVertexAttribPointer(mAPositionHandle,
            3, GLES30.GL_FLOAT, false, 5 * FLOAT_SIZE_BYTES, vertexBuffer);
        checkGlError("glVertexAttribPointer maPosition");
        GLES30.glEnableVertexAttribArray(mAPositionHandle);
        checkGlError("glEnableVertexAttribArray maPositionHandle");
        vertexBuffer.position(3);
        GLES30.glVertexAttribPointer(mATextureHandle,
            2, GLES30.GL_FLOAT, false, 5 * FLOAT_SIZE_BYTES, vertexBuffer);
        checkGlError("glVertexAttribPointer maTextureHandle");
        GLES30.glEnableVertexAttribArray(mATextureHandle);
        checkGlError("glEnableVertexAttribArray maTextureHandle");

        Matrix.setIdentityM(mvpMatrix, 0);
        GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES30.glUniformMatrix4fv(muSTMatrixHandle, 1, false, stMatrix, 0);
        // Four vertices drawn as a triangle strip cover the whole clip-space quad.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);

        // Unbind the texture
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        checkGlError("glDrawArrays");
        // Blocks until drawing completes, so a following captureBitmap reads finished pixels.
        GLES30.glFinish();
        GLES30.glUseProgram(0);

        // Unbind the frame buffer object
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    }

    /**
     * Select the flipped or the normal vertices
     *
     * @param flip Whether to flip the texture coordinates vertically
     */
    public void setFlipped(boolean flip) {
        // Replaces the vertex buffer. Initialize always resets it to the normal vertices, so call
        // this after initialize.
        if (flip) {
            vertexBuffer = ByteBuffer.allocateDirect(
                flippedVertices.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(flippedVertices).position(0);
        } else {
            vertexBuffer = ByteBuffer.allocateDirect(
                vertices.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(vertices).position(0);
        }
    }

    /**
     * Check whether the GLES is correct
     *
     * @param op Log message
     */
    public void checkGlError(String op) {
        int error;
        // Throws on the first pending error. Any further queued errors stay pending.
        while ((error = GLES30.glGetError()) != GLES30.GL_NO_ERROR) {
            SmartLog.e("DownSampleRenderer", op + ": glError " + error);
            throw new EglException(op + ": glError " + error);
        }
    }
}
