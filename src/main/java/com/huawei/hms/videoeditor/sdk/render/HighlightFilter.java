/*
 * Brightens a texture toward white in one pass, more strongly in darker pixels, with the strength
 * set by the intensity uniform. onLinked caches the attribute and uniform locations, and
 * setIntensity writes through them to the program in use.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class HighlightFilter extends BaseShaderProgram {

    private int positionLocation;
    private int textureCoordLocation;
    private int intensityLocation;
    public HighlightFilter() {
        // The fragment shader takes weighted luma, scales intensity by (1 - luma) and 0.27, mixes
        // the colour that far toward white and clamps; intensity 1 on luma 0.2 gives 1*0.8*0.27 =
        // 0.216, a 21.6% move toward white, while pure white is unchanged.
        super("attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}",
                 "precision highp float;\n" +
                        "uniform sampler2D inputTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "\n" +
                        "uniform float intensity;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n" +
                        "\n" +
                        "    float lum = dot(vec3(0.299, 0.587, 0.114), texColor.rgb);\n" +
                        "    \n" +
                        "    float corrected_intensity = intensity * (1.0 - lum) * 0.27;\n" +
                        "\n" +
                        "    texColor.rgb = mix(texColor.rgb, vec3(1), corrected_intensity);\n" +
                        "    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n" +
                        "    gl_FragColor = texColor;\n" +
                        "}");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }

    /**
     * Takes effect only while this program is in use and after onLinked has set the location.
     */
    public void setIntensity(float intensity) {
        GLES30.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public void onLinked() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        intensityLocation = GLES30.glGetUniformLocation(programId, "intensity");
    }


}
