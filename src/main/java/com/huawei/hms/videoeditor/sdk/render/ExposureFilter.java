/*
 * GLSL program that multiplies colour by two raised to an intensity uniform, then clamps to 0–1
 * and leaves alpha untouched. Locations are read from the linked programId in onLinked. Callers
 * use the getters to bind vertex data and set the intensity while the program is current.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class ExposureFilter extends BaseShaderProgram {
    // Attribute and uniform locations
    private int positionLocation;

    private int textureCoordLocation;

    private int intensityLocation;

    public ExposureFilter() {
        // Example: intensity 1 doubles a channel (0.3 to 0.6), -1 halves it (0.3 to 0.15) and 0
        // leaves it; 0.6 at intensity 1 gives 1.2, clamped to 1.0.
        super(
                "attribute vec4 aPosition;\n"
                        + "attribute vec4 aTextureCoord;\n"
                        + "varying vec2 textureCoordinate;\n"
                        + "void main() {\n"
                        + "    gl_Position = aPosition;\n"
                        + "    textureCoordinate = aTextureCoord.xy;\n"
                        + "}",
                "precision highp float;\n"
                        + "uniform sampler2D inputTexture;\n"
                        + "varying vec2 textureCoordinate;\n"
                        + "\n"
                        + "uniform float intensity;\n"
                        + "\n"
                        + "void main() {\n"
                        + "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n"
                        + "    texColor.rgb *= pow(2.0, intensity);\n"
                        + "    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n"
                        + "    gl_FragColor = texColor;\n"
                        + "}"
        );
    }

    /**
     * Set intensity value to GLES30 program
     *
     * @param intensity intensity value
     */
    public void setIntensity(float intensity) {
        // Affects only the program in use at the time of the call.
        GLES30.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public void onLinked() {
        // position coordinate
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");

        // texture coordinate
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        intensityLocation = GLES30.glGetUniformLocation(programId, "intensity");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
