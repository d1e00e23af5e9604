/*
 * Wraps common GLES calls: shader compiling and program linking, which log the GL info log and
 * return 0 on failure; error and location checks, which only log; and a framebuffer with its own
 * colour texture. createFramebuffer and deleteFramebuffer belong together, because deletion finds
 * the texture through the framebuffer's colour attachment. Several helpers end by binding 0, so
 * the caller's earlier texture and framebuffer bindings are not kept.
 */
package com.huawei.hms.videoeditor.sdk.engine.rendering.gles;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * GLES helpers; all calls need a current GL context on the calling thread.
 */
public class GlUtil {
    private static final String TAG = "GlUtil";

    /**
     * Logs the pending GL error, if any
     */
    public static void checkGlError(String op) {
        // glGetError returns and clears one recorded flag per call, so older errors may still be
        // pending; error 1282 is logged as "glError 0x502".
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            SmartLog.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Logs a location that the program does not have
     */
    public static void checkLocation(int location, String label) {
        // GL reports -1 for a name the linked program lacks or dropped as unused; this only logs,
        // and the caller keeps the -1.
        if (location < 0) {
            SmartLog.e(TAG, "Unable to locate '" + label + "' in program");
        }
    }

    /**
     * Compiles a shader; 0 on failure
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            SmartLog.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            // Deleting the failed shader frees its handle, and returning 0, which is never a
            // shader name, lets callers test for failure.
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * Compiles and links a vertex and a fragment shader; 0 on failure
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            // The vertex shader compiled but is useless once the fragment shader has failed.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            SmartLog.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Attached shaders are only flagged for deletion and live on with the program; after a
        // failed link they go with it.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    /**
     * Internal format of level 0 of a 2D texture, e.g. GL_RGBA8 or GL_RGBA16F
     */
    public static int getTextureTarget(int textureId) {
        int[] format = new int[1];
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        GLES31.glGetTexLevelParameteriv(GLES30.GL_TEXTURE_2D, 0,
            GLES31.GL_TEXTURE_INTERNAL_FORMAT, format, 0);
        // Leaves 0 bound to GL_TEXTURE_2D on the active unit, not the earlier binding.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        return format[0];
    }

    /**
     * A framebuffer with a new texture of the given size and internal format as its colour
     */
    public static int createFramebuffer(int width, int height, int internalFormat) {
        int[] ids = new int[1];
        // ids is reused: it first takes the texture name, kept in texture, and then the
        // framebuffer name that is returned.
        GLES30.glGenTextures(1, ids, 0);
        int texture = ids[0];
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture);
        // Immutable storage with one mip level; a LINEAR min filter is needed because the default
        // filter samples mipmaps that do not exist, and the texture would be incomplete.
        GLES30.glTexStorage2D(GLES30.GL_TEXTURE_2D, 1, internalFormat, width, height);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glGenFramebuffers(1, ids, 0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, ids[0]);
        GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D,
            texture, 0);
        checkGlError("createFramebuffer");
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    /**
     * Deletes a framebuffer made by createFramebuffer, with its colour texture
     */
    public static void deleteFramebuffer(int framebufferId) {
        int[] texture = new int[1];
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebufferId);
        // The texture name is read back from attachment 0, so a framebuffer from elsewhere that
        // has no texture there gives no name to delete.
        GLES30.glGetFramebufferAttachmentParameteriv(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
            GLES30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, texture, 0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        GLES30.glDeleteTextures(1, texture, 0);
        GLES30.glDeleteFramebuffers(1, new int[] {framebufferId}, 0);
    }
}
