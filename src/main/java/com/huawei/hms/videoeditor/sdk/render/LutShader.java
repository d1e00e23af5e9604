/*
 * Builds a one-row tone-mapping curve on the GPU. Each LUT entry maps a normalized input luminance
 * to an output luminance by raising it to a power. That power grows with the input's Lab lightness
 * and with the mean that MinPixelShader writes into the shared storage buffer. The result goes
 * into the LUT texture as RGBA16F, with the same value in all four channels.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

/**
 * LUT Shader
 *
 */
public class LutShader extends ToneMappingComputeProgram {

    /**
     * The Data block declares only sum and mean, which under std430 sit at offsets 0 and 4, as in
     * the other passes' three-field block. Example with mean 0.5: the last entry gives yxyz 1, lab
     * 1 and power 1 + 0.15 + 0.5 * 0.0625 + 0.9 = 2.08125, so its output is 1. Entry 0 outputs 0
     * because the power stays positive.
     */
    private static final String LUT_SHADER_SOURCE =
        "#version 310 es\n"
            + "precision highp float;\n"
            + "precision highp int;\n"
            + "precision highp image2D;\n"
            + "layout(local_size_x = 16, local_size_y = 1) in;\n"
            + "layout (std430, binding = 0) buffer Data {\n"
            + "    uint sum;\n"
            + "    float mean;\n"
            + "} ioData;\n"
            + "layout (rgba16f, binding = 1) coherent uniform writeonly image2D outLut;\n"
            + "uniform int lutSize;\n"
            + "float xyz2Lab(float value) {\n"
            + "    float ret = value > 0.008856 ? (116.0 * pow(value, 0.333333) - 16.0) : (903.3 * value);\n"
            + "    return ret * 0.01;\n"
            + "}\n"
            + "void main()\n"
            + "{\n"
            + "    float mean = ioData.mean;\n"
            + "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n"
            + "    float yxyz = float(uv.x) / float(lutSize - 1);\n"
            + "    float lab = xyz2Lab(yxyz);\n"
            + "    float power = 1.0 + 0.3 * mean + 0.5 * pow(lab - 1.0 + mean, 4.0) + 0.9 * lab;\n"
            + "    // float power = 1.0 + (0.2 + 0.4 * pow(lab - 1.0 + mean, 4.0)) * mean + 0.95 * lab;\n"
            + "    float yitmo = pow(yxyz, power);\n"
            + "    imageStore(outLut, uv, vec4(yitmo));\n"
            + "}\n";

    // LUT大小uniform的位置
    private int lutSizeLocation;

    /**
     * Construction method
     */
    public LutShader() {
        super(LUT_SHADER_SOURCE);
    }

    @Override
    public void onLinked() {
        lutSizeLocation = GLES31.glGetUniformLocation(programId, "lutSize");
        GlUtil.checkLocation(lutSizeLocation, "lutSize");
    }

    /**
     * Dispatch the LUT generation
     *
     * @param info Tone mapping parameters
     */
    public void dispatch(ToneMappingInfo info) {
        GLES31.glUniform1i(lutSizeLocation, info.lutSize);
        int binIndex0 = 0;
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, binIndex0, info.storageBufferId);
        int imageIndex1 = 1;
        GLES31.glBindImageTexture(imageIndex1, info.lutTextureId, 0, false, 0,
            GLES31.GL_WRITE_ONLY, GLES31.GL_RGBA16F);
        // One invocation runs per LUT entry along x. For lutSize 256 this is 16 groups of 16
        // covering indices 0 to 255, and gl_GlobalInvocationID.y stays 0, so only row 0 is
        // written. lutSize must be at least 2, since entry positions divide by lutSize - 1.
        dispatchCompute(((info.lutSize + 15) / 16), 1, 1);
    }
}
