/*
 * Shader program wrapper that blends a second texture over an input texture. It looks up six
 * uniforms by name, keeps the sizes, anchor and scale in fields, and uploads them in
 * applyUniforms. The two bind methods attach the input texture to unit 0 and the blend texture to
 * unit 1, and point the samplers at those units. The program must be current whenever
 * applyUniforms or a bind method runs, since glUniform calls affect the current program. The size
 * setters must run before applyUniforms, or the sizes stay at 0.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

public class FullBlendProgram extends BaseShaderProgram {
    private int baseTextureSizeLoc;

    private int fullBlendTexSizeLoc;

    private int fullBlendAnchorLoc;

    private int blendScaleLoc;

    private int blendTextureLoc;

    private int inputTextureLoc;

    /**
     * Defaults are a scale of 1 and an anchor at the centre, given as fractions of the base
     * texture size.
     */
    private float blendScale = 1f;

    private float anchorX = 0.5f;

    private float anchorY = 0.5f;

    private float fullBlendTexWidth;

    private float fullBlendTexHeight;

    private float baseTexWidth;

    private float baseTexHeight;

    public FullBlendProgram(String vsh, String fsh) {
        super(vsh, fsh);
    }

    public void setBlendScale(float scale) {
        this.blendScale = scale;
    }

    /**
     * If the shader lacks a name, the lookup returns -1, and GL ignores uniform calls at location
     * -1.
     */
    @Override
    public void fetchLocations() {
        this.baseTextureSizeLoc =
            GLES30.glGetUniformLocation(this.programId, "baseTextureSize");
        this.fullBlendTexSizeLoc =
            GLES30.glGetUniformLocation(this.programId, "fullBlendTexSize");
        this.fullBlendAnchorLoc =
            GLES30.glGetUniformLocation(this.programId, "fullBlendAnchor");
        this.blendTextureLoc =
            GLES30.glGetUniformLocation(this.programId, "blendTexture");
        this.inputTextureLoc =
            GLES30.glGetUniformLocation(this.programId, "inputTexture");
        this.blendScaleLoc = GLES30.glGetUniformLocation(this.programId, "blendScale");
    }

    public void applyUniforms() {
        GLES30.glUniform2f(this.baseTextureSizeLoc, this.baseTexWidth, this.baseTexHeight);
        GLES30.glUniform2f(this.fullBlendTexSizeLoc, this.fullBlendTexWidth,
            this.fullBlendTexHeight);
        // The anchor is sent in pixels: 0.5 with a 1920 by 1080 base gives (960, 540), and unset
        // sizes give (0, 0).
        GLES30.glUniform2f(this.fullBlendAnchorLoc, this.anchorX * this.baseTexWidth,
            this.anchorY * this.baseTexHeight);
        GLES30.glUniform1f(this.blendScaleLoc, this.blendScale);
    }

    public void setFullBlendTexSize(float w, float h) {
        this.fullBlendTexWidth = w;
        this.fullBlendTexHeight = h;
    }

    public void bindBlendTexture(int texId) {
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texId);
        // Unit 1 keeps the blend texture apart from the input texture on unit 0.
        GLES30.glUniform1i(this.blendTextureLoc, 1);
    }

    public void setBaseTextureSize(float w, float h) {
        this.baseTexWidth = w;
        this.baseTexHeight = h;
    }

    public void bindInputTexture(int texId) {
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texId);
        GLES30.glUniform1i(this.inputTextureLoc, 0);
    }
}
