/*
 * Changes colour saturation by blending each pixel between its grey value and its original colour.
 * The blend is set by the inputLevel uniform, which setLevel writes into the bound program using
 * the location cached in onLinked.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class SaturationShaderProgram extends BaseShaderProgram {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;                                  \n" +
            "attribute vec4 aTextureCoord;                              \n" +
            "varying vec2 textureCoordinate;                            \n" +
            "void main() {                                              \n" +
            "    gl_Position = aPosition;                               \n" +
            "    textureCoordinate = aTextureCoord.xy;                  \n" +
            "}                                                          \n";

    /**
     * Level 0 gives grey, 1 gives the original, and higher values push away from grey before
     * clamping. For pure red at level 2, luminance is 0.2125, so red becomes 0.2125 + 2 * 0.7875 =
     * 1.7875, clamped to 1. Green becomes 0.2125 - 2 * 0.2125 = -0.2125, clamped to 0. Alpha
     * passes through.
     */
    private static final String FRAG_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +

            "uniform lowp float inputLevel;\n" +

            "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +

            "void main() {\n" +
            "    lowp vec4 textureColor = texture2D(inputTexture, textureCoordinate);\n" +
            "    lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +

            "    lowp vec3 greyScaleColor = vec3(luminance);\n" +

            "    gl_FragColor = vec4(clamp(mix(greyScaleColor, textureColor.rgb, inputLevel), 0.0, 1.0), textureColor.w);\n" +
            "}";

    private int positionLocation;
    private int textureCoordLocation;
    private int levelLocation;

    public SaturationShaderProgram() {
        super(VERTEX_SHADER, FRAG_SHADER);
    }

    public void setLevel(float value) {
        GLES30.glUniform1f(levelLocation, value);
    }

    @Override
    public void onLinked() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        levelLocation = GLES30.glGetUniformLocation(programId, "inputLevel");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
