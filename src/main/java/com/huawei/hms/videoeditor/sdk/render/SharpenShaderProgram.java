/*
 * Sharpens an image with a 3 x 3 kernel and blends the sharpened colour with the original by a
 * sharpness factor. setOffsetsAndSharpness writes the sharpness and the dx and dy sampling offsets
 * into the bound program, using locations cached in onLinked.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class SharpenShaderProgram extends BaseShaderProgram {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;                                  \n" +
            "attribute vec4 aTextureCoord;                              \n" +
            "varying vec2 textureCoordinate;                            \n" +
            "void main() {                                              \n" +
            "    gl_Position = aPosition;                               \n" +
            "    textureCoordinate = aTextureCoord.xy;                  \n" +
            "}                                                          \n";

    /**
     * The kernel is 9 times the centre minus its eight neighbours; the weights add up to 1, so
     * flat areas stay unchanged. With centre 0.5 and all neighbours 0.4, mixin = 4.5 - 3.2 = 1.3.
     * Sharpness 0.5 then gives 0.5 + 0.5 * (1.3 - 0.5) = 0.9, which is clamped to 0..1 with alpha
     * kept.
     */
    private static final String FRAG_SHADER = "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "\n" +
            "uniform float dx;\n" +
            "uniform float dy;\n" +
            "uniform float sharpness;\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 center = texture2D(inputTexture, textureCoordinate);\n" +
            "\n" +
            "    vec3 mixin =\n" +
            "        -texture2D(inputTexture, textureCoordinate + vec2(-dx, -dy)).rgb\n" +
            "        -texture2D(inputTexture, textureCoordinate + vec2(-dx, 0.0)).rgb\n" +
            "        -texture2D(inputTexture, textureCoordinate + vec2(-dx, +dy)).rgb\n" +
            "        -texture2D(inputTexture, textureCoordinate + vec2(0.0, -dy)).rgb\n" +
            "        -texture2D(inputTexture, textureCoordinate + vec2(0.0, +dy)).rgb\n" +
            "        -texture2D(inputTexture, textureCoordinate + vec2(+dx, -dy)).rgb\n" +
            "        -texture2D(inputTexture, textureCoordinate + vec2(+dx, 0.0)).rgb\n" +
            "        -texture2D(inputTexture, textureCoordinate + vec2(+dx, +dy)).rgb\n" +
            "        + center.rgb * 9.0;\n" +
            "\n" +
            "    gl_FragColor = vec4(clamp(mix(center.rgb, mixin, sharpness), 0.0, 1.0), center.a);\n" +
            "}";

    private int positionLocation;
    private int textureCoordLocation;
    private int dxLocation;
    private int dyLocation;
    private int sharpnessLocation;

    public SharpenShaderProgram() {
        super(VERTEX_SHADER, FRAG_SHADER);
    }

    /**
     * dx and dy are offsets in texture coordinates, where the texture spans 0 to 1, so a one-texel
     * step on a 512-wide texture is dx = 1 / 512. Sharpness 0 leaves the image unchanged, and the
     * program must be in use during the call.
     */
    public void setOffsetsAndSharpness(float sharpness, float dx, float dy) {
        GLES30.glUniform1f(sharpnessLocation, sharpness);
        GLES30.glUniform1f(dxLocation, dx);
        GLES30.glUniform1f(dyLocation, dy);
    }

    @Override
    public void onLinked() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        dxLocation = GLES30.glGetUniformLocation(programId, "dx");
        dyLocation = GLES30.glGetUniformLocation(programId, "dy");
        sharpnessLocation = GLES30.glGetUniformLocation(programId, "sharpness");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
