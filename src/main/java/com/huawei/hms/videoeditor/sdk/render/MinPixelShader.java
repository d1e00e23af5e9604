/*
 * Turns the fixed-point sum of negative log lightness that HistogramBinShader accumulates into a
 * log-average lightness, stored in the buffer's mean field. It then zeroes sum and empty so the
 * next accumulation starts from nothing. A single invocation does all the work, so no atomics are
 * needed.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

/**
 * Computes the log-average luminance from the accumulated sum and resets the accumulators
 *
 */
public class MinPixelShader extends ToneMappingComputeProgram {

    /**
     * p undoes the 409.6 scale and averages over opaque pixels only, totalPixelNum minus empty.
     * Example: 100 opaque pixels of lightness 0.5 each add 284, so p = -28400 / 409.6 / 100 =
     * -0.693 and mean = exp(p) = 0.50.
     */
    private static final String MIN_PIXEL_SHADER_SOURCE =
        "#version 310 es\n"
            + "precision highp float;\n"
            + "precision highp int;\n"
            + "precision highp image2D;\n"
            + "layout(local_size_x = 1, local_size_y = 1, local_size_z = 1) in;\n"
            + "layout (std430, binding = 0) buffer Data {\n"
            + "    uint sum;\n"
            + "    float mean;\n"
            + "    uint empty;\n"
            + "} ioData;\n"
            + "uniform int totalPixelNum;\n"
            + "void main()\n"
            + "{\n"
            + "    float p = -float(ioData.sum) / 4096.0 * 10.0 / (float(totalPixelNum) - float(ioData.empty));\n"
            + "    ioData.mean = exp(p);\n"
            + "    ioData.sum = uint(0);\n"
            + "    ioData.empty = uint(0);\n"
            + "}\n";

    // Location of the totalPixelNum uniform
    private int totalPixelNumLocation;

    /**
     * Construction method
     */
    public MinPixelShader() {
        super(MIN_PIXEL_SHADER_SOURCE);
    }

    @Override
    public void onLinked() {
        totalPixelNumLocation = GLES31.glGetUniformLocation(programId, "totalPixelNum");
        GlUtil.checkLocation(totalPixelNumLocation, "totalPixelNum");
    }

    /**
     * Dispatch the mean luminance computation
     *
     * @param info Tone mapping parameters
     */
    public void dispatch(ToneMappingInfo info) {
        // totalPixelNum is width times height as an int, the same area the bin pass scans, so
        // empty can be subtracted from it.
        GLES31.glUniform1i(totalPixelNumLocation, info.width * info.height);
        int binIndex0 = 0;
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, binIndex0, info.storageBufferId);
        dispatchCompute(1, 1, 1);
    }
}
