package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Wrapper of a GLES shader program with helpers for setting uniforms
 */
public class BaseShaderProgram {

    // Resource ID of the program
    protected int programId = 0;

    /**
     * Construction method
     *
     * @param vertexShaderSource Vertex shader code
     * @param fragmentShaderSource Fragment shader code
     */
    public BaseShaderProgram(String vertexShaderSource, String fragmentShaderSource) {
        // onLinked runs inside this constructor, before subclass field initializers run. A
        // subclass field set in onLinked must have no initializer, or the initializer overwrites
        // it.
        programId = GlUtil.createProgram(vertexShaderSource, fragmentShaderSource);
        onLinked();
    }

    /**
     * Constructor
     *
     * @param clShaderSource OpenGL ES Compute Shader Source Code
     */
    public BaseShaderProgram(String clShaderSource) {
        // Compute-shader path, which requires a GLES 3.1 context.
        int glShader = GlUtil.loadShader(GLES31.GL_COMPUTE_SHADER,clShaderSource);
        int glProgram = 0;
        // On any failure programId ends up as 0, and onLinked is still called.
        if (glShader == 0) {
            SmartLog.e("GlUtil", "Could not create shader");
        } else {
            glProgram = GLES31.glCreateProgram();
            GlUtil.checkGlError("glCreateProgram");
            if (glProgram == 0) {
                SmartLog.e("GlUtil", "Could not create program");
            }
            GLES31.glAttachShader(glProgram, glShader);
            GlUtil.checkGlError("glAttachShader");
            GLES31.glLinkProgram(glProgram);
            int[] linkStatus = new int[1];
            GLES31.glGetProgramiv(glProgram, GLES31.GL_LINK_STATUS, linkStatus, 0);
            // A failed link deletes the program and leaves glProgram at 0.
            if (linkStatus[0] != GLES31.GL_TRUE) {
                SmartLog.e("GlUtil", "Could not link program: ");
                SmartLog.e("GlUtil", GLES31.glGetProgramInfoLog(glProgram));
                GLES31.glDeleteProgram(glProgram);
                glProgram = 0;
            }
            // The shader object can be deleted once linked, because the program keeps the compiled
            // code.
            GLES31.glDetachShader(glProgram, glShader);
            GLES31.glDeleteShader(glShader);
        }
        programId = glProgram;
        onLinked();
    }

    /**
     * Callback after the program has been created
     */
    public void onLinked() {
        locateUniforms();
        fetchLocations();
    }

    // Uniform lookups of the programs that do not override onLinked
    public void locateUniforms() {
    }

    public void fetchLocations() {
    }

    /**
     * Delete Shader program
     */
    public void release() {
        // Deletes unconditionally, unlike deleteIfCreated, which skips ids that are not positive.
        GLES30.glDeleteProgram(programId);
        programId = 0;
    }

    /**
     * Obtain the location of a uniform variable
     *
     * @param name Name of the uniform variable
     * @return Location of the variable
     */
    public int getUniformLocation(String name) {
        return GLES30.glGetUniformLocation(programId, name);
    }

    /**
     * Obtain the position of the attribute variable
     *
     * @param name Name of the variable to be queried
     * @return Position of the attribute variable
     */
    public int getAttribLocation(String name) {
        return GLES30.glGetAttribLocation(programId, name);
    }

    /**
     * Use the program
     */
    public void use() {
        GLES30.glUseProgram(programId);
    }

    /**
     * Set matrix value
     *
     * @param name Name of the matrix
     * @param value Specific value
     */
    public void setUniformMatrix2(String name, float[] value) {
        // The location is looked up on every call. A name the program lacks gives -1, and GL
        // silently ignores uniform writes to -1. All these setters write to the program currently
        // in use, so call use() first.
        int location = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniformMatrix2fv(location, 1, false, value, 0);
        GlUtil.checkGlError("glUniformMatrix2fv");
    }

    /**
     * Set matrix value
     *
     * @param name Name of the matrix
     * @param value Specific value
     */
    public void setUniformMatrix3(String name, float[] value) {
        int location = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniformMatrix3fv(location, 1, false, value, 0);
        GlUtil.checkGlError("glUniformMatrix3fv");
    }

    /**
     * Set matrix value
     *
     * @param name Name of the matrix
     * @param value Specific value
     */
    public void setUniformMatrix4(String name, float[] value) {
        int location = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniformMatrix4fv(location, 1, false, value, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
    }

    /**
     * Set Uniform Variable Value
     *
     * @param name Variable name
     * @param x First component
     * @param y Second component
     */
    public void setUniform2f(String name, float x, float y) {
        int loc = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniform2f(loc, x, y);
        GlUtil.checkGlError("glUniform2f");
    }

    /**
     * Set Uniform Variable Value
     *
     * @param name Variable name
     * @param x First component
     * @param y Second component
     * @param z Third component
     */
    public void setUniform3f(String name, float x, float y, float z) {
        int loc = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniform3f(loc, x, y, z);
        GlUtil.checkGlError("glUniform3f");
    }

    /**
     * Set Uniform Variable Value
     *
     * @param name Variable name
     * @param x First component
     * @param y Second component
     * @param z Third component
     * @param w Fourth component
     */
    public void setUniform4f(String name, float x, float y, float z, float w) {
        int loc = GLES30.glGetUniformLocation(programId, name);
        GLES20.glUniform4f(loc, x, y, z, w);
        GlUtil.checkGlError("glUniform4f");
    }

    /**
     * Set Uniform Variable Value
     *
     * @param name Variable name
     * @param x Value of the uniform variable
     */
    public void setUniform1f(String name, float x) {
        int loc = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniform1f(loc, x);
        GlUtil.checkGlError("glUniform1f");
    }

    /**
     * Set Uniform Variable Value
     *
     * @param name Variable name
     * @param x Value of the uniform variable
     */
    public void setUniform1i(String name, int x) {
        int loc = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniform1i(loc, x);
        GlUtil.checkGlError("glUniform1i");
    }

    /**
     * Bind the 2D texture
     *
     * @param name Variable name
     * @param index Index of the texture
     * @param textureId Texture ID
     */
    public void bindTexture2D(String name, int index, int textureId) {
        // The unit index is added to GL_TEXTURE0, and the same index is written to the sampler
        // uniform so that the shader samples that unit.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + index);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        GlUtil.checkGlError("glBindTexture");
        int loc = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniform1i(loc, index);
        GlUtil.checkGlError("glUniform1i");
    }

    /**
     * Bind the OES texture
     *
     * @param name Variable name
     * @param index Index of the texture
     * @param textureId Texture ID
     */
    public void bindOesTexture(String name, int index, int textureId) {
        // Same as bindTexture2D, but for external OES textures, which the shader must read through
        // a samplerExternalOES.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + index);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GlUtil.checkGlError("glBindTexture");
        int loc = GLES30.glGetUniformLocation(programId, name);
        GLES30.glUniform1i(loc, index);
        GlUtil.checkGlError("glUniform1i");
    }

    /**
     * Delete the program id
     */
    public void deleteIfCreated() {
        if (programId > 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }
}
