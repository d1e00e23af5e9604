/*
 * Darkens a texture toward its edges with a power-shaped falloff. After locateUniforms, the caller
 * sets intensity and uses the two attribute locations to draw a clip-space quad with the texture
 * bound.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

/**
 * VignetteProgram
 *
 */
public class VignetteProgram extends BaseShaderProgram {
    private static final String VIGNETTE_VERTEX_SHADER = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = aTextureCoord.xy;\n" +
            "}";
    /**
     * Coordinates are pulled toward the center by 1/1.2, so 0 becomes about 0.083 and 1 about
     * 0.917, which keeps value above zero at the edges. value = 16·x(1−x)·y(1−y) is 1 at the
     * center and about 0.093 in a corner. The color, alpha included, is scaled by value raised to
     * intensity/2. So intensity 0 leaves the image unchanged, and intensity 2 scales a corner
     * pixel by about 0.093. The sampler is not set here, so it keeps its default unit 0.
     */
    private static final String VIGNETTE_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "uniform sampler2D inputTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform float intensity;\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n" +
            "\n" +
            "    vec2 uv = ((textureCoordinate * 2.0 - 1.0) / 1.2 + 1.0) * 0.5;\n" +
            "\n" +
            "    float value = uv.x * uv.y * (1.0 - uv.x) * (1.0 - uv.y) * 16.0;\n" +
            "\n" +
            "    gl_FragColor = clamp(texColor * pow(value, intensity * 0.5), 0.0, 1.0);\n" +
            "}";

    private int positionLocation;
    private int texCoordLocation;
    private int intensityLocation;

    /**
     * public构造函数
     */
    public VignetteProgram() {
        super(VIGNETTE_VERTEX_SHADER, VIGNETTE_FRAGMENT_SHADER);
    }

    /**
     * setIntensity
     *
     * @param intensity float
     */
    public void setIntensity(float intensity) {
        GLES30.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public void locateUniforms() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");

        intensityLocation = GLES30.glGetUniformLocation(programId, "intensity");
    }

    /**
     * getPositionLocation
     *
     * @return int
     */
    public int getPositionLocation() {
        return positionLocation;
    }

    /**
     * getTexCoordLocation
     *
     * @return int
     */
    public int getTexCoordLocation() {
        return texCoordLocation;
    }
}
