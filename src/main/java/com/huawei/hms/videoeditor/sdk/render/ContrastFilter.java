/*
 * GLSL program that scales each colour channel's distance from mid-grey 0.5 by a contrast factor
 * and clamps to 0–1, leaving alpha as it is. onLinked fills the attribute and uniform locations
 * from the linked programId. Callers bind vertex data through the getters and set the factor while
 * the program is current.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class ContrastFilter extends BaseShaderProgram {
    private int positionLocation;

    private int textureCoordLocation;

    private int contrastLocation;

    public ContrastFilter() {
        // Example: with contrast 2.0 a channel at 0.6 becomes 0.7 and one at 0.8 becomes 1.1,
        // clamped to 1.0; contrast 1.0 leaves colours unchanged and 0 gives flat grey.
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
                        + "\n"
                        + "uniform sampler2D inputTexture;\n"
                        + "uniform lowp float contrast;\n"
                        + "\n"
                        + "void main()\n"
                        + "{\n"
                        + "     lowp vec4 textureColor = texture2D(inputTexture, textureCoordinate);\n"
                        + "     gl_FragColor = vec4(clamp((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5), 0.0, 1.0), textureColor.w);\n"
                        + "}"
        );
    }

    /**
     * Set contrast parameter value
     *
     * @param contrast the contrast parameter value
     */
    public void setContrast(float contrast) {
        // Writes to the program currently in use, so call it only after the program is made
        // current.
        GLES30.glUniform1f(contrastLocation, contrast);
    }

    @Override
    public void onLinked() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        // The location is -1 if the linked shader has no active uniform of this name, and
        // setContrast then does nothing.
        contrastLocation = GLES30.glGetUniformLocation(programId, "contrast");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
