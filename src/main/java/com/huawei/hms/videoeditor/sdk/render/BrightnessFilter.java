/*
 * GLSL program that raises or lowers brightness by adding one uniform value to every colour
 * channel and clamping to 0–1, leaving alpha as it is. After linking, the attribute and uniform
 * locations are looked up from programId. The caller binds position and texture-coordinate data
 * through the exposed locations and sets the brightness while the program is in use.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class BrightnessFilter extends BaseShaderProgram {
    // Attribute and uniform locations
    private int positionLocation;

    private int textureCoordLocation;

    private int brightnessLocation;

    public BrightnessFilter() {
        // Example: a channel at 0.7 with brightness 0.4 becomes 1.1 and is clamped to 1.0; with
        // brightness -0.8 it becomes -0.1 and is clamped to 0.0.
        super(
                "attribute vec4 aPosition;                                  \n"
                        + "attribute vec4 aTextureCoord;                              \n"
                        + "varying vec2 textureCoordinate;                            \n"
                        + "void main() {                                              \n"
                        + "    gl_Position = aPosition;                               \n"
                        + "    textureCoordinate = aTextureCoord.xy;                  \n"
                        + "}                                                          \n"
                ,
                "precision mediump float;\n"
                        + "varying highp vec2 textureCoordinate;\n"
                        + "uniform sampler2D inputTexture;\n"
                        + "uniform highp float brightness;\n"
                        + "\n"
                        + "void main()\n"
                        + "{\n"
                        + "    lowp vec4 textureColor = texture2D(inputTexture, textureCoordinate);\n"
                        + "    gl_FragColor = vec4(clamp((textureColor.rgb + vec3(brightness)), 0.0, 1.0), textureColor.w);\n"
                        + "}"
        );
    }

    /**
     * Provide setting brightness interface, set brightness to GLES30 program
     *
     * @param brightness parameter for adjusting brightness
     */
    public void setBrightness(float brightness) {
        // glUniform1f writes to the program currently in use, so call this only after the program
        // is made current; a location of -1, meaning no active uniform of that name, makes the
        // call do nothing.
        GLES30.glUniform1f(brightnessLocation, brightness);
    }

    @Override
    public void onLinked() {
        // position coordinate
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");

        // texture coordinate
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        brightnessLocation = GLES30.glGetUniformLocation(programId, "brightness");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
