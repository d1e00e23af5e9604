/*
 * Runs a compute pass that adds up, over every opaque pixel of the input image, the negative log
 * of its Lab lightness as a fixed-point integer, and counts fully transparent pixels separately.
 * The totals sit in a std430 storage buffer of sum, mean and empty that is shared with
 * MinPixelShader and LutShader. MinPixelShader turns sum and empty into the mean and zeroes them
 * again, and LutShader reads that mean. So MinPixelShader must run after this pass and before
 * LutShader.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

/**
 * Accumulates the log luminance of the input image
 *
 */
public class HistogramBinShader extends ToneMappingComputeProgram {

    /**
     * Each invocation linearizes sRGB, takes Rec. 709 luminance, maps it to Lab lightness scaled
     * to 0..1, clamps it to [0.0001, 1] and adds round(-ln(y) * 409.6). Example: a pixel of
     * lightness 0.5 adds uint(0.693 * 409.6 + 0.5) = 284, and the darkest clamped value adds 3773.
     * The bounds test skips the invocations that the rounded-up group count places past the image
     * edge.
     */
    private static final String HISTOGRAM_BIN_SHADER_SOURCE =
        "#version 310 es\n"
            + "precision highp float;\n"
            + "precision highp int;\n"
            + "precision highp image2D;\n"
            + "precision mediump iimage2D;\n"
            + "layout(local_size_x = 16, local_size_y = 8, local_size_z = 1) in;\n"
            + "layout (std430, binding = 0) buffer Data {\n"
            + "    uint sum;\n"
            + "    float mean;\n"
            + "    uint empty;\n"
            + "} ioData;\n"
            + "layout (rgba16f, binding = 1) coherent uniform readonly image2D inTex;\n"
            + "uniform int binWidth;\n"
            + "uniform int binHeight;\n"
            + "float sdrEOTF(float e) {\n"
            + "    float l = e < 0.04045 ? (e / 12.92) : pow((e + 0.055) / 1.055, 2.4);\n"
            + "    return l;\n"
            + "}\n"
            + "vec3 sdrEOTF3(vec3 e) {\n"
            + "    vec3 ret;\n"
            + "    ret.r = sdrEOTF(e.r);\n"
            + "    ret.g = sdrEOTF(e.g);\n"
            + "    ret.b = sdrEOTF(e.b);\n"
            + "    return ret;\n"
            + "}\n"
            + "float xyz2Lab(float value) {\n"
            + "    float ret = value > 0.008856 ? (116.0 * pow(value, 0.333333) - 16.0) : (903.3 * value);\n"
            + "    return ret * 0.01;\n"
            + "}\n"
            + "void main() {\n"
            + "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n"
            + "    if ((uv.x < binWidth) && (uv.y < binHeight)) {\n"
            + "        vec4 color = imageLoad(inTex, uv);\n"
            + "        if (color.a > 0.0) {\n"
            + "            color.rgb = sdrEOTF3(color.rgb);\n"
            + "            float y = dot(color.rgb, vec3(0.2126, 0.7152, 0.0722));\n"
            + "            y = xyz2Lab(y);\n"
            + "            y = -log(clamp(y, 0.0001, 1.0));\n"
            + "            atomicAdd(ioData.sum, uint(y * 4096.0 / 10.0 + 0.5));\n"
            + "        } else {\n"
            + "            atomicAdd(ioData.empty, uint(1));\n"
            + "        }\n"
            + "    }\n"
            + "}\n";

    // Location of the binWidth uniform
    private int binWidthLocation;

    // Location of the binHeight uniform
    private int binHeightLocation;

    /**
     * Construction method
     */
    public HistogramBinShader() {
        super(HISTOGRAM_BIN_SHADER_SOURCE);
    }

    /**
     * Looks up both uniform locations once after linking, so dispatch can set them without a name
     * lookup on each call.
     */
    @Override
    public void onLinked() {
        binWidthLocation = GLES31.glGetUniformLocation(programId, "binWidth");
        GlUtil.checkLocation(binWidthLocation, "binWidth");
        binHeightLocation = GLES31.glGetUniformLocation(programId, "binHeight");
        GlUtil.checkLocation(binHeightLocation, "binHeight");
    }

    /**
     * Dispatch the luminance accumulation
     *
     * @param info Tone mapping parameters
     */
    public void dispatch(ToneMappingInfo info) {
        // glUniform1i writes to the program currently in use, so these values only reach this
        // shader if it is bound at this point.
        GLES31.glUniform1i(binWidthLocation, info.width);
        GLES31.glUniform1i(binHeightLocation, info.height);
        int binIndex0 = 0;
        // Binding points 0 and 1 must match the binding qualifiers of ioData and inTex in the
        // shader source. The image is bound read-only at level 0, non-layered, as rgba16f to match
        // its declared format.
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, binIndex0, info.storageBufferId);
        int imageIndex1 = 1;
        GLES31.glBindImageTexture(imageIndex1, info.inputTextureId, 0, false, 0,
            GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
        // Group counts round up so the whole image is covered. For 1920x1081 this gives 1935/16 =
        // 120 by 1088/8 = 136 groups of 16x8, and the shader's bounds test drops the seven extra
        // rows of invocations past the last image row.
        dispatchCompute((info.width + 15) / 16, (info.height + 7) / 8, 1);
    }
}
