/*
 * Draws a zoom-and-radial-blur transition between two textures, using one of two fragment shaders
 * picked at construction. Once the program is linked, onLinked caches the locations, and the
 * caller uses the getters to feed vertex attributes and bind both samplers. The caller must also
 * set progress, zoom and input size before drawing. In the shader, progress is eased and the
 * texture coordinate is scaled about the centre, then 21 samples along the line from the centre
 * are averaged. The first texture shows up to an eased progress of 0.5 and the second shows after
 * it.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class ZoomBlurProgram extends BaseShaderProgram{

    private int progressLocation;

    private int zoomQuicknessLocation;

    private int inputHeightLocation;

    private int inputWidthLocation;

    private int inputTextureLocation;

    private int inputTexture2Location;

    private int positionLocation;

    private int textureCoordLocation;

    /**
     * With mode 0, the first texture magnifies toward 2x at the midpoint, and the second then
     * starts shrunk to about two thirds and grows back to normal size. Any other mode reverses
     * this motion: the first texture shrinks, and the second starts at 2x and settles to normal.
     */
    public ZoomBlurProgram(int mode) {
        super(VERTEX_SHADER, mode == 0 ? BACK_FRAME_BLUR_FRAGMENT_SHADER : FRAME_BLUR_FRAGMENT_SHADER);
    }

    /**
     * The shader expects progress in 0..1 and does not clamp it. It passes through easeInOutQuint,
     * so 0.25 becomes 16*0.25^5 = 0.015625 and 0.75 becomes 0.984375, which crowds most of the
     * motion near the midpoint. Both values go to the program in use.
     */
    public void setProgressAndZoom(float progress, float zoom) {
        GLES30.glUniform1f(progressLocation, progress);
        GlUtil.checkGlError("glUniform1f");

        GLES30.glUniform1f(zoomQuicknessLocation, zoom);
        GlUtil.checkGlError("glUniform1f");
    }

    /**
     * Height comes first in the argument list. The shader's blur step is 5 / inputWidth, about
     * 0.0046 for a width of 1080, so the reach of the blur is measured in pixels rather than in
     * fractions of the frame.
     */
    public void setInputSize(int height, int width) {
        GLES30.glUniform1i(inputHeightLocation, height);
        GlUtil.checkGlError("glUniform1i");

        GLES30.glUniform1i(inputWidthLocation, width);
        GlUtil.checkGlError("glUniform1i");
    }

    /**
     * These lookups are not checked. GL returns -1 for a name that has no active uniform or
     * attribute, and glUniform calls given -1 are ignored.
     */
    @Override
    public void onLinked() {
        inputTextureLocation = GLES30.glGetUniformLocation(programId, "inputImageTexture");
        inputTexture2Location = GLES30.glGetUniformLocation(programId, "inputImageTexture2");
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");

        progressLocation = GLES30.glGetUniformLocation(programId, "progress");
        inputHeightLocation = GLES30.glGetUniformLocation(programId, "inputHeight");
        inputWidthLocation = GLES30.glGetUniformLocation(programId, "inputWidth");

        zoomQuicknessLocation = GLES30.glGetUniformLocation(programId, "zoom_quickness");
    }

    /**
     * The getters return only what onLinked found, so they mean something only after linking.
     */
    public int getInputTextureLocation() {
        return inputTextureLocation;
    }

    public int getInputTexture2Location() {
        return inputTexture2Location;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }


    /**
     * Passes positions through unchanged and forwards only the xy of the texture coordinate, so
     * the caller supplies clip-space vertices.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";

    /**
     * zoomNear scales coordinates about (0.5, 0.5). Below eased progress 0.5 it scales by 1 -
     * amount, for example 0.75 at 0.25, which magnifies the image. From 0.5 it scales by 2 -
     * amount, which is 1.5 at 0.5 and falls to 1 at the end, and values within EPSILON below 0.5
     * already take this second branch. blur averages 21 samples offset by pixelStep*i*dir*2*iTime
     * for i from -10 to 10, where dir points away from the centre. It mirrors coordinates outside
     * 0..1 back inside, so 1.125 becomes 0.875. iTime is TT and then 1 - TT, so the blur is
     * strongest at the midpoint and absent at both ends.
     */
    private static final String BACK_FRAME_BLUR_FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "#define uv0 vTextureCoord\n"
            + "\n"
            + "uniform int inputHeight;\n"
            + "uniform int inputWidth;\n"
            + "\n"
            + "\n"
            + "uniform float progress;\n"
            + "\n"
            + "uniform sampler2D inputImageTexture, inputImageTexture2;\n"
            + "\n"
            + "uniform float zoom_quickness;\n"
            + "\n"
            + "#define EPSILON 0.000001    \n"
            + "\n"
            + "vec2 zoomNear(vec2 uv, float amount){\n"
            + "    vec2 UV = vec2(0.0);\n"
            + "    if(amount < 0.5-EPSILON){       //correct critical precision\n"
            + "        UV = 0.5 + ((uv - 0.5)*(1.0 - amount));\n"
            + "    }else{\n"
            + "        UV = 0.5 + ((uv - 0.5)*(2.0 - amount));\n"
            + "    }\n"
            + "    return UV;\n"
            + "}\n"
            + "\n"
            + "vec3 blur(sampler2D Tex, vec2 uv, float iTime, float pixelStep){\n"
            + "    \n"
            + "    vec2 dir = uv - 0.5;//方向\n"
            + "    // dir = normalize(dir);//单位向量\n"
            + "    vec3 color = vec3(0.0);\n"
            + "    const int len = 10;\n"
            + "    for(int i= -len; i <= len; i++){\n"
            + "        vec2 blurCoord = uv + pixelStep*float(i)*dir*2.0*iTime;\n"
            + "        blurCoord = abs(blurCoord);\n"
            + "        if(blurCoord.x > 1.0){\n"
            + "            blurCoord.x = 2.0 - blurCoord.x;\n"
            + "        }\n"
            + "        if(blurCoord.y > 1.0){\n"
            + "            blurCoord.y = 2.0 - blurCoord.y;\n"
            + "        }\n"
            + "        color += texture2D(Tex, blurCoord).rgb;\n"
            + "    }\n"
            + "    color /= float(2*len+1);\n"
            + "    // color = texture2D(Tex, uv).rgb;\n"
            + "    return color;\n"
            + "}\n"
            + "float easeInOutQuint(float t) \n"
            + "{ \n"
            + "    return t<0.5 ? 16.0*t*t*t*t*t : 1.0+16.0*(--t)*t*t*t*t; \n"
            + "}\n"
                + "\n"

            + "void main() {\n"
            + "    float pixelStep = 10.0/float(inputWidth)*0.5;\n"
            + "    float TT = easeInOutQuint(progress);\n"
            + "\t// float progress = clamp(TT, 0.0, 1.0);\n"
            + "\n"
            + "    float nQuick = clamp(zoom_quickness, 0.0, 1.0);\n"
            + "    vec2 uv1 = zoomNear(uv0, TT);\n"
            + "    \n"
            + "    if(TT <= 0.5){\n"
            + "        vec3 colorA = blur(inputImageTexture, uv1, TT, pixelStep).rgb;\n"
            + "        gl_FragColor = vec4(colorA, 1.0);\n"
            + "    }else{\n"
            + "        vec3 colorB = blur(inputImageTexture2, uv1, 1.0 - TT, pixelStep).rgb;\n"
            + "        gl_FragColor = vec4(colorB, 1.0);\n"
            + "    }\n"
            + "    \n"
            + "}";

    /**
     * Matches the mode-0 shader except in zoomNear. Below 0.5, coordinates scale by 1 + amount,
     * for example 1.25 at 0.25, which shrinks the first texture and fills the edges by mirroring.
     * From 0.5 they scale by amount itself, so 0.5 at the midpoint gives 2x magnification, which
     * relaxes to 1 at progress 1.
     */
    private static final String FRAME_BLUR_FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "#define uv0 vTextureCoord\n"
            + "\n"
            + "uniform int inputHeight;\n"
            + "uniform int inputWidth;\n"
            + "\n"
            + "\n"
            + "uniform float progress;\n"
            + "\n"
            + "uniform sampler2D inputImageTexture, inputImageTexture2;\n"
            + "\n"
            + "uniform float zoom_quickness;\n"
            + "\n"
            + "#define EPSILON 0.000001    \n"
            + "\n"
            + "vec2 zoomNear(vec2 uv, float amount){\n"
            + "    vec2 UV = vec2(0.0);\n"
            + "    if(amount < 0.5-EPSILON){       //correct critical precision\n"
            + "        UV = 0.5 + ((uv - 0.5)*(1.0 + amount));\n"
            + "    }else{\n"
            + "        UV = 0.5 + ((uv - 0.5)*(amount));\n"
            + "    }\n"
            + "    return UV;\n"
            + "}\n"
            + "vec3 blur(sampler2D Tex, vec2 uv, float iTime, float pixelStep){\n"
            + "    \n"
            + "    vec2 dir = uv - 0.5;//方向\n"
            + "    // dir = normalize(dir);//单位向量\n"
            + "    vec3 color = vec3(0.0);\n"
            + "    const int len = 10;\n"
            + "    for(int i= -len; i <= len; i++){\n"
            + "        vec2 blurCoord = uv + pixelStep*float(i)*dir*2.0*iTime;\n"
            + "        blurCoord = abs(blurCoord);\n"
            + "        if(blurCoord.x > 1.0){\n"
            + "            blurCoord.x = 2.0 - blurCoord.x;\n"
            + "        }\n"
            + "        if(blurCoord.y > 1.0){\n"
            + "            blurCoord.y = 2.0 - blurCoord.y;\n"
            + "        }\n"
            + "        color += texture2D(Tex, blurCoord).rgb;\n"
            + "    }\n"
            + "    color /= float(2*len+1);\n"
            + "    // color = texture2D(Tex, uv).rgb;\n"
            + "    return color;\n"
            + "}\n"
            + "float easeInOutQuint(float t) \n"
            + "{ \n"
            + "    return t<0.5 ? 16.0*t*t*t*t*t : 1.0+16.0*(--t)*t*t*t*t; \n"
            + "}\n"
            + "\n"
            + "void main() {\n"
            + "    float pixelStep = 10.0/float(inputWidth)*0.5;\n"
            + "    float TT = easeInOutQuint(progress);\n"
            + "\t// float progress = clamp(TT, 0.0, 1.0);\n"
            + "\n"
            + "    float nQuick = clamp(zoom_quickness, 0.0, 1.0);\n"
            + "    vec2 uv1 = zoomNear(uv0, TT);\n"
            + "    \n"
            + "    if(TT <= 0.5){\n"
            + "        vec3 colorA = blur(inputImageTexture, uv1, TT, pixelStep).rgb;\n"
            + "        gl_FragColor = vec4(colorA, 1.0);\n"
            + "    }else{\n"
            + "        vec3 colorB = blur(inputImageTexture2, uv1, 1.0 - TT, pixelStep).rgb;\n"
            + "        gl_FragColor = vec4(colorB, 1.0);\n"
            + "    }\n"
            + "    \n"
            + "}";
}
