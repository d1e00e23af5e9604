/*
 * Renders a transition between two textures in one full-screen pass. The pixel grid spins about
 * the frame center, and each pixel averages 15 samples along an arc, first from inTexture and then
 * from outTexture. The constructor picks one of two fragment shaders that differ in spin direction
 * and first-half easing. After linking, locateUniforms fills the location fields. Callers then set
 * progress and input size through the setters, and use the exposed attribute and sampler locations
 * to feed the quad and bind both textures themselves.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

/**
 * RotateBlurTransition
 *
 */
public class RotateBlurTransition extends BaseShaderProgram {
    /**
     * Passes positions through with no matrix, so the quad must already be in clip space. It
     * forwards the first two texture coordinate components as vTextureCoord.
     */
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";

    /**
     * Variant used when rotateCount is 0. Progress is scaled to t = u_progress * 1.01. Up to t =
     * 0.5 it blurs inTexture with intensity rising from 0 to 1, and up to t = 1.0 it blurs
     * outTexture with intensity falling back to 0. Past t = 1.0 it shows outTexture unblurred and
     * unrotated, so progress 1.0 (t = 1.01) ends on the plain outTexture frame. The angle is
     * easeInOutCubic(t) * 2π, with 2x² for the first half. Both halves give 0.5 at x = 0.5, and t
     * = 1 gives a full turn.
     */
    private static final String FRAGMENT_SHADER2 = "" +
            "precision highp float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "#define textureCoordinate vTextureCoord\n" +
            "\n" +
            "uniform int inputHeight; \n" +
            "uniform int inputWidth;\n" +
            "\n" +
            "uniform sampler2D inTexture;\n" +
            "uniform sampler2D outTexture;\n" +
            "\n" +
            "uniform float u_progress;\n" +
            "\n" +
            "#define PI 3.14159265\n" +
            "\n" +
            "float easeInOutCubic(float x)\n" +
            "{\n" +
            "\treturn x < 0.5 ? 2.0 * x * x : 1.0 - pow( -2.0 * x + 2.0, 3.0 ) / 2.0;\n" +
            "}\n" +
            "vec2 rotate(vec2 videoImageCoord,vec2 centerImageCoord,float radianAngle)\n" +
            "{\n" +
            "    vec2 rotateCenter = centerImageCoord;\n" +
            "    float rotateAngle = radianAngle ;\n" +
            "    float cos=cos(rotateAngle);\n" +
            "    float sin=sin(rotateAngle);      \n" +
            "    mat3 rotateMat=mat3(cos,-sin,0.0,\n" +
            "                        sin,cos,0.0,\n" +
            "                        0.0,0.0,1.0);\n" +
            "    vec3 deltaOffset;\n" +
            "    deltaOffset = rotateMat*vec3(videoImageCoord.x- rotateCenter.x,videoImageCoord.y- rotateCenter.y,1.0);\n" +
            "    videoImageCoord.x = deltaOffset.x+rotateCenter.x;\n" +
            "    videoImageCoord.y = deltaOffset.y+rotateCenter.y;\n" +
            "    return videoImageCoord;\n" +
            "}\n" +
            "\n" +
            "vec3 rotateBlur(sampler2D tex,vec2 center,vec2 resolution,vec2 curCoord,float intensity)\n" +
            "{\n" +
            "\tvec2 dxy = curCoord - center;\n" +
            "\tfloat r = length(dxy);\n" +
            "\tfloat angle = atan(dxy.y,dxy.x);\n" +
            "\tint num = 15;\n" +
            "\n" +
            "\tvec3 color = vec3(0.0);\n" +
            "\tfloat step = 0.01;\n" +
            "\tfor(int i = 0; i < num; i++)\n" +
            "\t{\n" +
            "\t   angle += (step * intensity);\n" +
            "\t   \n" +
            "\t   float  newX = r*cos(angle) + center.x;  \n" +
            "\t   float  newY = r*sin(angle) + center.y;  \n" +
            "\t   newX = abs(newX);\n" +
            "\t   if(newX > resolution.x)\n" +
            "\t   \t\tnewX = resolution.x - mod(newX,resolution.x);\n" +
            "\t   newY = abs(newY);\n" +
            "\t   if(newY > resolution.y)\n" +
            "\t   \t\tnewY = resolution.y - mod(newY,resolution.y);\t   \n" +
            "\n" +
            "\t   color += texture2D(tex, vec2(newX, newY)/resolution).rgb;\n" +
            "\t}\n" +
            "\tcolor /= float(num);\t\n" +
            "\treturn color;\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tvec2 resolution = vec2(inputWidth,inputHeight);\n" +
            "\tvec2 rotateCenter = resolution * 0.5;\n" +
            "\tvec2 realCoord = textureCoordinate * resolution;\n" +
            "\n" +
            "\tfloat t = u_progress * 1.01;\n" +
            "\t// float bezier = pow((1.0 - t),3.0) * 0.25 + 3.0 * t * pow(1.0 - t,2.0) * 0.1 + \n" +
            "\t// \t\t\t\t3.0 * t * t * (1.0 - t) * 0.25 + pow(t,3.0);\n" +
            "\tfloat bezier = easeInOutCubic(t);\n" +
            "\n" +
            "\n" +
            "\tvec3 resultColor = vec3(0.0);\n" +
            "\trealCoord = rotate(realCoord,rotateCenter,bezier * PI * 2.0);\n" +
            "\tif(t <= 0.5)\n" +
            "\t{\n" +
            "\t\tresultColor = rotateBlur(inTexture,rotateCenter,resolution,realCoord,t * 2.0);\n" +
            "\t}\n" +
            "\telse if(t > 0.5 && t <= 1.0)\n" +
            "\t{\n" +
            "\t\tresultColor = rotateBlur(outTexture,rotateCenter,resolution,realCoord,(1.0 - t) * 2.0);\n" +
            "\t}\n" +
            "\telse\n" +
            "\t{\n" +
            "\t\tresultColor = texture2D(outTexture,textureCoordinate).rgb;\n" +
            "\t}\n" +
            "\n" +
            "\tgl_FragColor = vec4(resultColor,1.0);\n" +
            "}";

    /**
     * Variant used for any nonzero rotateCount: same flow, but it rotates by the negated angle and
     * eases the first half with 4x³. This still meets the second half at 0.5, while x = 0.25 gives
     * 0.0625 instead of 0.125. In rotateBlur, shared by both variants, each pixel keeps its radius
     * about the center. Fifteen samples step the angle by 0.01 × intensity, spanning up to 0.15
     * radians. Coordinates past an edge fold back, so with width 1000 an x of 1030 becomes 970 and
     * -20 becomes 20. The summed colors are then divided by 15.
     */
    private static final String FRAGMENT_SHADER1 = "" +
            "precision highp float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "#define textureCoordinate vTextureCoord\n" +
            "\n" +
            "uniform int inputHeight; \n" +
            "uniform int inputWidth;\n" +
            "\n" +
            "uniform sampler2D inTexture;\n" +
            "uniform sampler2D outTexture;\n" +
            "\n" +
            "uniform float u_progress;\n" +
            "\n" +
            "#define PI 3.14159265\n" +
            "\n" +
            "float easeInOutCubic(float x)\n" +
            "{\n" +
            "\treturn x < 0.5 ? 4.0 * x * x * x: 1.0 - pow( -2.0 * x + 2.0, 3.0 ) / 2.0;\n" +
            "}\n" +
            "vec2 rotate(vec2 videoImageCoord,vec2 centerImageCoord,float radianAngle)\n" +
            "{\n" +
            "    vec2 rotateCenter = centerImageCoord;\n" +
            "    float rotateAngle = radianAngle ;\n" +
            "    float cos=cos(rotateAngle);\n" +
            "    float sin=sin(rotateAngle);      \n" +
            "    mat3 rotateMat=mat3(cos,-sin,0.0,\n" +
            "                        sin,cos,0.0,\n" +
            "                        0.0,0.0,1.0);\n" +
            "    vec3 deltaOffset;\n" +
            "    deltaOffset = rotateMat*vec3(videoImageCoord.x- rotateCenter.x,videoImageCoord.y- rotateCenter.y,1.0);\n" +
            "    videoImageCoord.x = deltaOffset.x+rotateCenter.x;\n" +
            "    videoImageCoord.y = deltaOffset.y+rotateCenter.y;\n" +
            "    return videoImageCoord;\n" +
            "}\n" +
            "\n" +
            "vec3 rotateBlur(sampler2D tex,vec2 center,vec2 resolution,vec2 curCoord,float intensity)\n" +
            "{\n" +
            "\tvec2 dxy = curCoord - center;\n" +
            "\tfloat r = length(dxy);\n" +
            "\tfloat angle = atan(dxy.y,dxy.x);\n" +
            "\tint num = 15;\n" +
            "\n" +
            "\tvec3 color = vec3(0.0);\n" +
            "\tfloat step = 0.01;\n" +
            "\tfor(int i = 0; i < num; i++)\n" +
            "\t{\n" +
            "\t   angle += (step * intensity);\n" +
            "\t   \n" +
            "\t   float  newX = r*cos(angle) + center.x;  \n" +
            "\t   float  newY = r*sin(angle) + center.y;  \n" +
            "\t   newX = abs(newX);\n" +
            "\t   if(newX > resolution.x)\n" +
            "\t   \t\tnewX = resolution.x - mod(newX,resolution.x);\n" +
            "\t   newY = abs(newY);\n" +
            "\t   if(newY > resolution.y)\n" +
            "\t   \t\tnewY = resolution.y - mod(newY,resolution.y);\t   \n" +
            "\n" +
            "\t   color += texture2D(tex, vec2(newX, newY)/resolution).rgb;\n" +
            "\t}\n" +
            "\tcolor /= float(num);\t\n" +
            "\treturn color;\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tvec2 resolution = vec2(inputWidth,inputHeight);\n" +
            "\tvec2 rotateCenter = resolution * 0.5;\n" +
            "\tvec2 realCoord = textureCoordinate * resolution;\n" +
            "\n" +
            "\tfloat t = u_progress * 1.01;\n" +
            "\t// float bezier = pow((1.0 - t),3.0) * 0.25 + 3.0 * t * pow(1.0 - t,2.0) * 0.1 + \n" +
            "\t// \t\t\t\t3.0 * t * t * (1.0 - t) * 0.25 + pow(t,3.0);\n" +
            "\tfloat bezier = easeInOutCubic(t);\n" +
            "\n" +
            "\n" +
            "\tvec3 resultColor = vec3(0.0);\n" +
            "\trealCoord = rotate(realCoord,rotateCenter,-bezier * PI * 2.0);\n" +
            "\tif(t <= 0.5)\n" +
            "\t{\n" +
            "\t\tresultColor = rotateBlur(inTexture,rotateCenter,resolution,realCoord,t * 2.0);\n" +
            "\t}\n" +
            "\telse if(t > 0.5 && t <= 1.0)\n" +
            "\t{\n" +
            "\t\tresultColor = rotateBlur(outTexture,rotateCenter,resolution,realCoord,(1.0 - t) * 2.0);\n" +
            "\t}\n" +
            "\telse\n" +
            "\t{\n" +
            "\t\tresultColor = texture2D(outTexture,textureCoordinate).rgb;\n" +
            "\t}\n" +
            "\n" +
            "\tgl_FragColor = vec4(resultColor,1.0);\n" +
            "}";

    /**
     * These are 0 until locateUniforms runs. glGetUniformLocation and glGetAttribLocation return
     * -1 for names the linked program lacks or has optimized out, and glUniform calls ignore -1.
     */
    private int progressLocation;
    private int outTextureLocation;
    private int inTextureLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int inputHeightLocation;
    private int inputWidthLocation;

    /**
     *
     * 构造函数
     *
     * @param rotateCount integer
     */
    public RotateBlurTransition(int rotateCount) {
        // Any rotateCount other than 0, including negatives, selects FRAGMENT_SHADER1; only 0
        // selects FRAGMENT_SHADER2.
        super(VERTEX_SHADER, rotateCount == 0 ? FRAGMENT_SHADER2 : FRAGMENT_SHADER1);
    }

    /**
     * setProgress
     *
     * @param progress float
     */
    public void setProgress(float progress) {
        // The shader multiplies this value by 1.01. So 0.5 becomes t = 0.505, already in the
        // outTexture half, and 1.0 goes past 1.0 to the plain outTexture frame. This program must
        // be in use when the value is written.
        GLES30.glUniform1f(progressLocation, progress);
        GlUtil.checkGlError("glUniform1f");
    }

    @Override
    public void locateUniforms() {
        inTextureLocation = GLES30.glGetUniformLocation(programId, "inTexture");
        outTextureLocation = GLES30.glGetUniformLocation(programId, "outTexture");
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        progressLocation = GLES30.glGetUniformLocation(programId, "u_progress");
        // The shader turns these ints into a float resolution in pixels and uses half of it as the
        // rotation center.
        inputHeightLocation = GLES30.glGetUniformLocation(programId, "inputHeight");
        inputWidthLocation = GLES30.glGetUniformLocation(programId, "inputWidth");
    }

    /**
     * getInTextureLocation
     *
     * @return int
     */
    public int getInTextureLocation() {
        // Returns only the sampler location. The caller sets its texture unit with glUniform1i and
        // binds the texture on that unit.
        return inTextureLocation;
    }

    /**
     * getOutTextureLocation
     *
     * @return int
     */
    public int getOutTextureLocation() {
        return outTextureLocation;
    }

    /**
     * getPositionLocation
     *
     * @return int
     */
    public int getPositionLocation() {
        // Used by the caller's vertex setup, such as glVertexAttribPointer and
        // glEnableVertexAttribArray with clip-space positions.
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

    /**
     * setInputSize
     *
     * @param height int
     * @param width  int
     */
    public void setInputSize(int height, int width) {
        // Height comes first. Swapping the arguments swaps the resolution axes, which moves the
        // rotation center and the edge fold points for non-square frames. Each upload is followed
        // by GlUtil.checkGlError.
        GLES30.glUniform1i(inputHeightLocation, height);
        GlUtil.checkGlError("glUniform1i");
        GLES30.glUniform1i(inputWidthLocation, width);
        GlUtil.checkGlError("glUniform1i");
    }
}
