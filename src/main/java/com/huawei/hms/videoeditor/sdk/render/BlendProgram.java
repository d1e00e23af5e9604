/*
 * Builds a shader that blends an overlay texture over a base texture, using a per-channel formula
 * supplied by the caller as GLSL text. locateUniforms caches the uniform locations after linking,
 * and the setters and bind methods must run after it while this program is in use. The overlay
 * texture uses unit 0 and the base texture uses unit 1.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES20;
import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

/**
 * BlendProgram
 *
 */
public class BlendProgram extends BaseShaderProgram {
    /**
     * uv1 maps the clip-space position from -1..1 to 0..1, so the base texture is read at the
     * pixel's screen position. For example, x = -1 gives 0 and x = 0.5 gives 0.75.
     */
    private static final String VERTEX_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 uv0;\n" +
            "varying vec2 uv1;\n" +
            "uniform mat4 u_MVP;\n" +
            "void main() \n" +
            "{ \n" +
            "    gl_Position = u_MVP * aPosition;\n" +
            "    uv0 = aTextureCoord;\n" +
            "    uv1 = gl_Position.xy * 0.5 + 0.5;\n" +
            "}\n";

    /**
     * Each location is 0 until locateUniforms runs. A name missing from the linked program yields
     * -1, and glUniform calls ignore that location.
     */
    private int mvpLocation;
    private int alphaLocation;
    private int baseTexLocation;
    private int mainTexLocation;

    /**
     *
     * 构造函数
     *
     * @param fun String
     */
    public BlendProgram(String fun) {
        // fun is pasted into a #define, so it must be a one-line GLSL expression in base and
        // blend. The overlay color is un-premultiplied first: (0.4, 0.2, 0.0, 0.5) becomes (0.8,
        // 0.4, 0.0), and with alpha 1.0 it is mixed over the base at weight 0.5. Output alpha is
        // always 1.0.
        super(VERTEX_SHADER, "" +
                "#define Blendf(base, blend) " + fun + "\n" +
                "precision mediump float;\n" +
                "uniform sampler2D MainTex;\n" +
                "uniform sampler2D baseTex;\n" +
                "uniform float alpha;\n" +
                "\n" +
                "varying vec2 uv0;\n" +
                "varying vec2 uv1;\n" +
                "\n" +
                "void main (void) {\n" +
                "    vec3 color = vec3(0.0);\n" +
                "\n" +
                "    vec4 colorA = texture2D(baseTex, uv1);\n" +
                "    vec4 colorB = texture2D(MainTex, uv0);\n" +
                "    if (colorB.a > 0.0)\n" +
                "        colorB = vec4(clamp(colorB.rgb / colorB.a, 0.0, 1.0), colorB.a);\n" +
                "\n" +
                "    color = mix(colorA.rgb, vec3(Blendf(colorA.r, colorB.r), Blendf(colorA.g, colorB.g), Blendf(colorA.b, colorB.b)), alpha * colorB.a);\n" +
                "\n" +
                "    \n" +
                "    gl_FragColor = vec4(color,1.0);\n" +
                "}\n");
    }

    /**
     * bindBaseTexture
     *
     * @param textureId int
     */
    public void bindBaseTexture(int textureId) {
        // Unit 1 matches the sampler value set below, which keeps the base texture apart from the
        // overlay on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES30.glUniform1i(baseTexLocation, 1);
    }

    @Override
    public void locateUniforms() {
        mvpLocation = GLES30.glGetUniformLocation(programId, "u_MVP");
        baseTexLocation = GLES30.glGetUniformLocation(programId, "baseTex");
        mainTexLocation = GLES30.glGetUniformLocation(programId, "MainTex");
        alphaLocation = GLES30.glGetUniformLocation(programId, "alpha");
    }

    /**
     * setAlpha
     *
     * @param alpha float
     */
    public void setAlpha(float alpha) {
        GLES30.glUniform1f(alphaLocation, alpha);
    }

    /**
     * setMvpMatrix
     *
     * @param mvpMatrix float[]
     */
    public void setMvpMatrix(float[] mvpMatrix) {
        GLES30.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
    }

    /**
     * bindMainTexture
     *
     * @param textureId int
     */
    public void bindMainTexture(int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES30.glUniform1i(mainTexLocation, 0);
    }
}
