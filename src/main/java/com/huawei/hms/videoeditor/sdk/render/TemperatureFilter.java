/*
 * Tints an image toward a colour temperature, blends the tint in by strength, and can rescale the
 * result to keep the original luminance. setParams writes the temperature, strength and
 * luminance-preservation factor into the bound program, using locations cached in onLinked.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class TemperatureFilter extends BaseShaderProgram {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;                                  \n" +
            "attribute vec4 aTextureCoord;                              \n" +
            "varying vec2 textureCoordinate;                            \n" +
            "void main() {                                              \n" +
            "    gl_Position = aPosition;                               \n" +
            "    textureCoordinate = aTextureCoord.xy;                  \n" +
            "}                                                          \n";

    /**
     * In GLSL, mat[i] is column i, so each channel factor is mat[0] / (T + mat[1]) + mat[2],
     * clamped to 0..1. With the low-temperature matrix, red is 0 / T + 1 = 1 for every positive T
     * up to 6500, so only green and blue change there. Strength 0 returns the original and 1 the
     * fully tinted colour. The final multiplier mixes 1 with original luminance over tinted
     * luminance, so a factor of 1 restores the original luminance. The 1e-5 floor keeps a black
     * result from dividing by zero.
     */
    private static final String FRAG_SHADER = "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "\n" +
            "uniform float temperature;\n" +
            "uniform float luminancePreservationFactor;\n" +
            "uniform float strength;\n" +
            "\n" +
            "const mat3 lowTempMat = mat3 (0.0, -2902.1955373783176, -8257.7997278925690,\n" +
            "                              0.0, 1669.5803561666639, 2575.2827530017594,\n" +
            "                              1.0, 1.3302673723350029, 1.8993753891711275);\n" +
            "\n" +
            "const mat3 highTempMat = mat3 (1745.0425298314172, 1216.6168361476490, -8257.7997278925690,\n" +
            "                               -2666.3474220535695, -2173.1012343082230, 2575.2827530017594,\n" +
            "                               0.55995389139931482, 0.70381203140554553, 1.8993753891711275);\n" +
            "\n" +
            "const vec3 luminanceVector = vec3(0.2126, 0.7152, 0.0722);\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 original = texture2D(inputTexture, textureCoordinate);\n" +
            "\n" +
            "    mat3 mat = (temperature <= 6500.0) ? lowTempMat : highTempMat;\n" +
            "    vec3 temperatureMixin = mix(\n" +
            "        clamp(vec3(mat[0] / (vec3(temperature) + mat[1]) + mat[2]), vec3(0.0), vec3(1.0)),\n" +
            "        vec3(1.0),\n" +
            "        smoothstep(1000.0, 0.0, temperature)\n" +
            "    );\n" +
            "\n" +
            "    vec3 result = mix(original.rgb, original.rgb * temperatureMixin, strength);\n" +
            "    result *= mix(1.0, dot(original.rgb, luminanceVector) / max(dot(result, luminanceVector), 1e-5),\n" +
            "                  luminancePreservationFactor);\n" +
            "\n" +
            "    gl_FragColor = vec4(clamp(result, 0.0, 1.0), original.a);\n" +
            "}";

    private int positionLocation;
    private int textureCoordLocation;
    private int temperatureLocation;
    private int luminanceLocation;
    private int strengthLocation;

    public TemperatureFilter() {
        super(VERTEX_SHADER, FRAG_SHADER);
    }

    /**
     * The third argument feeds luminancePreservationFactor, and the program must be in use when
     * this is called.
     */
    public void setParams(float temp, float strength, float luminance) {
        GLES30.glUniform1f(temperatureLocation, temp);
        GLES30.glUniform1f(strengthLocation, strength);
        GLES30.glUniform1f(luminanceLocation, luminance);
    }

    @Override
    public void onLinked() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        temperatureLocation = GLES30.glGetUniformLocation(programId, "temperature");
        luminanceLocation = GLES30.glGetUniformLocation(programId, "luminancePreservationFactor");
        strengthLocation = GLES30.glGetUniformLocation(programId, "strength");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }
}
