/*
 * Shader program that draws an external OES texture. The vertex stage multiplies each position by
 * an MVP matrix and each texture coordinate by a texture matrix. The fragment stage samples the
 * external texture at the resulting coordinate. Attribute and uniform locations are looked up once
 * after linking, so they are valid only after onLinked has run.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class ExternalTextureProgram extends BaseShaderProgram {
    private int positionLocation;
    private int texCoordLocation;
    private int mvpMatrixLocation;
    private int texMatrixLocation;

    public ExternalTextureProgram() {
        super(
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uTexMatrix;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                        "}\n",
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision highp float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                        "}\n");
    }

    /**
     * glUniformMatrix4fv writes to the program that is currently in use, so this program must be
     * bound first. Each array supplies 16 floats from index 0 in column-major order, since
     * transpose is false.
     */
    public void setMatrices(float[] mvp, float[] tex) {
        GLES30.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvp, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES30.glUniformMatrix4fv(texMatrixLocation, 1, false, tex, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
    }

    @Override
    public void onLinked() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        GlUtil.checkLocation(positionLocation, "aPosition");
        texCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        GlUtil.checkLocation(texCoordLocation, "aTextureCoord");
        mvpMatrixLocation = GLES30.glGetUniformLocation(programId, "uMVPMatrix");
        GlUtil.checkLocation(mvpMatrixLocation, "uMVPMatrix");
        texMatrixLocation = GLES30.glGetUniformLocation(programId, "uTexMatrix");
        GlUtil.checkLocation(texMatrixLocation, "uTexMatrix");
    }

    /**
     * The attribute locations are exposed so the caller can bind its own position and
     * texture-coordinate buffers. The matrix locations stay inside setMatrices.
     */
    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTexCoordLocation() {
        return texCoordLocation;
    }
}
