/*
 * Brightens the dark pixels of an image while leaving bright ones almost untouched, with the
 * strength set by one intensity uniform. The constructor passes both shader sources to the base
 * class. onLinked then caches the attribute and uniform locations, so setIntensity and the
 * location getters give meaningful values only after linking.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class FadeShaderProgram extends BaseShaderProgram {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = aTextureCoord.xy;\n" +
            "}";

    /**
     * The brightened colour is cor_int + c * (1 - cor_int), so at intensity 1 a black channel
     * becomes 0.15. The blend weight shadows_step(lum) falls from about 1 at lum 0, through 0.5 at
     * lum 0.25, to about 0 for bright pixels. The result is clamped to 0..1 and alpha is kept.
     */
    private static final String FRAG_SHADER = "precision highp float;\n" +
            "uniform sampler2D inputTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform float intensity;\n" +
            "\n" +
            "float my_tanh(float x) { // old GLSL doesnt support tanh\n" +
            "    return (exp(x + x) - 1.0) / (exp(x + x) + 1.0);\n" +
            "}\n" +
            "\n" +
            "float shadows_step(float x) {\n" +
            "    return 1.0 - (my_tanh((x - 0.25) * 20.0) + 1.0) * 0.5;\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n" +
            "\n" +
            "    float cor_int = 0.15 * intensity;\n" +
            "\n" +
            "    vec3 brightened = cor_int + texColor.rgb * (1.0 - cor_int);\n" +
            "\n" +
            "    float lum = dot(vec3(0.299, 0.587, 0.114), texColor.rgb);\n" +
            "    \n" +
            "    texColor.rgb = mix(texColor.rgb, brightened, shadows_step(lum));\n" +
            "    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n" +
            "    gl_FragColor = texColor;\n" +
            "}";

    private int positionLocation;
    private int textureCoordLocation;
    private int intensityLocation;

    public FadeShaderProgram() {
        super(VERTEX_SHADER, FRAG_SHADER);
    }

    /**
     * glUniform1f writes into the program currently in use, so this program must be bound before
     * the call.
     */
    public void setIntensity(float value) {
        GLES30.glUniform1f(intensityLocation, value);
    }

    @Override
    public void onLinked() {
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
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
