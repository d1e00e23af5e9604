/*
 * Adds film-grain noise to a texture in one full-screen pass. The fragment shader rotates each
 * texture coordinate, scales it to pixel units divided by grain size, evaluates gradient noise
 * there, fades that noise by a luminance curve and adds it to the sampled colour. onLinked caches
 * attribute and uniform locations from the linked program. The setters write uniforms through
 * those locations, so they work only after linking and apply to whichever program is in use.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class GrainFilter extends BaseShaderProgram {

    /**
     * Attribute and uniform handles set by onLinked; each is 0 until then.
     */
    private int positionLocation;
    private int textureCoordLocation;
    private int resolutionXLocation;
    private int resolutionYLocation;
    private int grainSizeLocation;
    private int grainPowerLocation;
    private int grainLumaLocation;

    /**
     * In the fragment shader, random hashes a 2D point: the sine of a dot product times a large
     * constant, then fract of four multiples, each mapped to [-1, 1). pnoise3D is gradient noise:
     * the lattice cell of p, offset by 0.5 and divided by 256, seeds eight corner gradients
     * (random*4-1, so each component lies in [-5, 3)), dots each with the offset from that corner,
     * and blends along x, y and z with fade, the curve 6t^5-15t^4+10t^3 (fade(0.5) is 0.5). main
     * always passes z=0, so fade(pf.z) is 0 and only the z=0 corners reach the result.
     */
    public GrainFilter() {
        // coordRot maps a coordinate to [-1, 1], stretches x by width/height so the rotation is
        // not skewed, rotates by the fixed angle, then undoes the stretch and maps back.
        // Multiplying by resolution/grain_size sets the noise density; width 1920 with grain_size
        // 2 gives about 960 noise units across. Noise is faded by lum^4, where lum =
        // smoothstep(0.2, 0, luminance) + luminance and luminance is luma times grain_luma. With
        // grain_luma 1, luma 0 gives lum 1 and no grain, luma 0.5 keeps 93.75%, luma 1 gives none;
        // grain_luma 0 gives no grain anywhere. Then noise*grain_power*0.25 is added and clamped
        // to [0, 1].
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
                        "uniform float grain_power;\n" +
                        "uniform float grain_size;\n" +
                        "uniform float grain_luma;\n" +
                        "uniform float resolutionx;\n" +
                        "uniform float resolutiony;\n" +
                        "\n" +
                        "vec4 random(vec2 tc){\n" +
                        "    float noise = sin(dot(tc, vec2(12.9898, 78.233))) * 43758.5453;\n" +
                        "    float noiseR = fract(noise)*2.0-1.0;\n" +
                        "    float noiseG = fract(noise*1.2154)*2.0-1.0; \n" +
                        "    float noiseB = fract(noise*1.3453)*2.0-1.0;\n" +
                        "    float noiseA = fract(noise*1.3647)*2.0-1.0;\n" +
                        "    return vec4(noiseR,noiseG,noiseB,noiseA);\n" +
                        "}\n" +
                        "\n" +
                        "float fade(float t) {\n" +
                        "    return t*t*t*(t*(t*6.0-15.0)+10.0);\n" +
                        "}\n" +
                        "\n" +
                        "float pnoise3D(vec3 p) {\n" +
                        "    const float permTexUnit = 1.0/256.0;\n" +
                        "\n" +
                        "    vec3 pi = permTexUnit*(floor(p)+0.5);\n" +
                        "    vec3 pf = fract(p);\n" +
                        "    \n" +
                        "    float perm00 = random(pi.xy).a ;\n" +
                        "    vec3  grad000 = random(vec2(perm00, pi.z)).rgb * 4.0 - 1.0;\n" +
                        "    float n000 = dot(grad000, pf);\n" +
                        "    vec3  grad001 = random(vec2(perm00, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n" +
                        "    float n001 = dot(grad001, pf - vec3(0.0, 0.0, 1.0));\n" +
                        "    \n" +
                        "    // Noise contributions from (x=0, y=1), z=0 and z=1\n" +
                        "    float perm01 = random(pi.xy + vec2(0.0, permTexUnit)).a ;\n" +
                        "    vec3  grad010 = random(vec2(perm01, pi.z)).rgb * 4.0 - 1.0;\n" +
                        "    float n010 = dot(grad010, pf - vec3(0.0, 1.0, 0.0));\n" +
                        "    vec3  grad011 = random(vec2(perm01, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n" +
                        "    float n011 = dot(grad011, pf - vec3(0.0, 1.0, 1.0));\n" +
                        "\n" +
                        "    // Noise contributions from (x=1, y=0), z=0 and z=1\n" +
                        "    float perm10 = random(pi.xy + vec2(permTexUnit, 0.0)).a ;\n" +
                        "    vec3  grad100 = random(vec2(perm10, pi.z)).rgb * 4.0 - 1.0;\n" +
                        "    float n100 = dot(grad100, pf - vec3(1.0, 0.0, 0.0));\n" +
                        "    vec3  grad101 = random(vec2(perm10, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n" +
                        "    float n101 = dot(grad101, pf - vec3(1.0, 0.0, 1.0));\n" +
                        "\n" +
                        "    // Noise contributions from (x=1, y=1), z=0 and z=1\n" +
                        "    float perm11 = random(pi.xy + vec2(permTexUnit, permTexUnit)).a ;\n" +
                        "    vec3  grad110 = random(vec2(perm11, pi.z)).rgb * 4.0 - 1.0;\n" +
                        "    float n110 = dot(grad110, pf - vec3(1.0, 1.0, 0.0));\n" +
                        "    vec3  grad111 = random(vec2(perm11, pi.z + permTexUnit)).rgb * 4.0 - 1.0;\n" +
                        "    float n111 = dot(grad111, pf - vec3(1.0, 1.0, 1.0));\n" +
                        "\n" +
                        "    // Blend contributions along x\n" +
                        "    vec4 n_x = mix(vec4(n000, n001, n010, n011), vec4(n100, n101, n110, n111), fade(pf.x));\n" +
                        "\n" +
                        "    // Blend contributions along y\n" +
                        "    vec2 n_xy = mix(n_x.xy, n_x.zw, fade(pf.y));\n" +
                        "\n" +
                        "    // Blend contributions along z\n" +
                        "    float n_xyz = mix(n_xy.x, n_xy.y, fade(pf.z));\n" +
                        "\n" +
                        "    // We're done, return the final noise value.\n" +
                        "    return n_xyz;\n" +
                        "}\n" +
                        "\n" +
                        "vec2 coordRot(vec2 tc, float angle) {\n" +
                        "    float aspectr = resolutionx / resolutiony;\n" +
                        "    float rotX = ((tc.x*2.0-1.0)*aspectr*cos(angle)) - ((tc.y*2.0-1.0)*sin(angle));\n" +
                        "    float rotY = ((tc.y*2.0-1.0)*cos(angle)) + ((tc.x*2.0-1.0)*aspectr*sin(angle));\n" +
                        "    rotX = ((rotX/aspectr)*0.5+0.5);\n" +
                        "    rotY = rotY*0.5+0.5;\n" +
                        "    return vec2(rotX,rotY);\n" +
                        "}\n" +
                        "\n" +
                        "void main() {\n" +
                        "\tvec2 resolution = vec2(resolutionx,resolutiony);\n" +
                        "    vec2 rotCoordsR = coordRot(textureCoordinate, 1.337);\n" +
                        "    vec2 rot = rotCoordsR * resolution / grain_size;\n" +
                        "\n" +
                        "    vec3 noise = vec3(pnoise3D(vec3(rot.x, rot.y, 0.0)));\n" +
                        "    \n" +
                        "    vec4 col = texture2D(inputTexture, textureCoordinate);\n" +
                        "\n" +
                        "    // Noisiness response curve based on scene luminance\n" +
                        "    vec3 lumcoeff = vec3(0.299, 0.587, 0.114);\n" +
                        "    float luminance = mix(0.0,dot(col.rgb, lumcoeff),grain_luma);\n" +
                        "    float lum = smoothstep(0.2, 0.0, luminance);\n" +
                        "    lum += luminance;\n" +
                        "    \n" +
                        "    noise = mix(noise, vec3(0), pow(lum,4.0));\n" +
                        "    col.rgb += noise * grain_power * 0.25;\n" +
                        "    \n" +
                        "    gl_FragColor = clamp(col, 0.0, 1.0);\n" +
                        "}");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordLocation() {
        return textureCoordLocation;
    }

    /**
     * Sets the multiplier on the added noise before the fixed 0.25 factor; a value of 2.0 adds
     * half of the faded noise.
     */
    public void setGrainPower(float intensity) {
        GLES30.glUniform1f(grainPowerLocation, intensity);
    }

    /**
     * Sent as floats; their ratio sets the aspect used in coordRot and their values set how many
     * noise units span the frame.
     */
    public void setResolution(int width, int height) {
        GLES30.glUniform1f(resolutionXLocation, width);
        GlUtil.checkGlError("glUniform1f");
        GLES30.glUniform1f(resolutionYLocation, height);
        GlUtil.checkGlError("glUniform1f");
    }

    /**
     * grain_size divides the pixel coordinate, so larger values give coarser grain; grain_luma
     * between 0 and 1 blends the luminance fed to the fade curve from 0 up to the real luma.
     */
    public void setGrainSizeAndLuma(float size, float luma) {
        GLES30.glUniform1f(grainSizeLocation, size);
        GlUtil.checkGlError("glUniform1f");
        GLES30.glUniform1f(grainLumaLocation, luma);
        GlUtil.checkGlError("glUniform1f");
    }

    @Override
    public void onLinked() {
        // Looks up the names declared in the shader sources; a name the GLSL compiler drops gets
        // -1, and glUniform1f ignores that location.
        positionLocation = GLES30.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES30.glGetAttribLocation(programId, "aTextureCoord");
        grainPowerLocation = GLES30.glGetUniformLocation(programId, "grain_power");
        grainSizeLocation = GLES30.glGetUniformLocation(programId, "grain_size");
        grainLumaLocation = GLES30.glGetUniformLocation(programId, "grain_luma");
        resolutionXLocation = GLES30.glGetUniformLocation(programId, "resolutionx");
        resolutionYLocation = GLES30.glGetUniformLocation(programId, "resolutiony");
    }
}
