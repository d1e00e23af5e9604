/*
 * Draws a slide transition between two textures. The fragment shader offsets each texture
 * coordinate by an eased progress along the sign of the direction. It shows inTexture where the
 * shifted coordinate stays inside the unit square and outTexture, wrapped with fract, elsewhere.
 * Callers use the location getters to bind the textures and attributes, then set direction and
 * progress per frame.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class TransitionShader extends BaseShaderProgram {
    private int inTextureLocation;
    private int outTextureLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int progressLocation;
    private int directionXLocation;
    private int directionYLocation;

    public TransitionShader() {
        super(VERTEX_SHADER_SOURCE, FRAG_SHADER_SOURCE);
    }

    /**
     * glUniform writes to the program currently in use, so this program must be bound first;
     * progress is meant to lie in 0.0 to 1.0.
     */
    public void setProgress(float progress) {
        GLES30.glUniform1f(progressLocation, progress);
    }
    @Override
    public void onLinked() {
        inTextureLocation = GLES30.glGetUniformLocation(programId, "inTexture");
        outTextureLocation = GLES30.glGetUniformLocation(programId, "outTexture");
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        progressLocation = GLES30.glGetUniformLocation(programId, "u_progress");
        directionXLocation = GLES30.glGetUniformLocation(programId, "directionx");
        directionYLocation = GLES30.glGetUniformLocation(programId, "directiony");
    }

    public int getInTextureLocation() {
        return inTextureLocation;
    }

    public int getOutTextureLocation() {
        return outTextureLocation;
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTexCoordLocation() {
        return texCoordLocation;
    }

    /**
     * Only the sign of each component matters to the shader, so (3, 0) and (1, 0) slide
     * identically, and a 0 component leaves that axis still.
     */
    public void setDirection(float x, float y) {
        GLES30.glUniform1f(directionXLocation, x);
        GLES30.glUniform1f(directionYLocation, y);
    }

    // ----------------------Shader Code-------------------------

    private static final String VERTEX_SHADER_SOURCE = ""
            +	"attribute vec4 aPosition;\n"
            +	"attribute vec4 aTextureCoord;\n"
            +	"varying vec2 vTextureCoord;\n"
            +	"void main() {\n"
            +	"    gl_Position = aPosition;\n"
            +	"    vTextureCoord = aTextureCoord.xy;\n"
            +	"}\n";

    /**
     * The easing maps 0.25 to 16*0.25^5 = 0.015625 and 0.75 to 1 - 0.015625 = 0.984375, so the
     * slide starts and ends slowly; at progress 0 every pixel shows inTexture.
     */
    private static final String FRAG_SHADER_SOURCE = ""
            +	"precision highp float;\n"
            +	"varying vec2 vTextureCoord;\n"
            +	"uniform sampler2D inTexture;\n"
            +	"uniform sampler2D outTexture;\n"
            +	"uniform float u_progress; //唯一需改变值范围0.0-1.0\n"
            +	"uniform float directionx;\n"
            +	"uniform float directiony;\n"
            +	"float easeInOutQuint(float t) \n"
            +	"{ \n"
            +	"    return t<0.5 ? 16.0*t*t*t*t*t : 1.0+16.0*(--t)*t*t*t*t; \n"
            +	"}\n"
            +	"void main()\n"
            +	"{\n"
            +	"    vec2 direction = vec2(directionx, directiony);\n"
            +	"    vec2 p = vTextureCoord + easeInOutQuint(u_progress) * sign(direction);\n"
            +	"    vec2 f = fract(p);\n"
            +	"    gl_FragColor = mix(texture2D(outTexture, f),texture2D(inTexture, f),step(0.0, p.y) * step(p.y, 1.0) * step(0.0, p.x) * step(p.x, 1.0));\n"
            +	"}";

}
