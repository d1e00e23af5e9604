/*
 * Resets a histogram storage buffer with a compute pass before it is used. Each invocation writes
 * one int entry: entry 2 starts at histogramSize - 1, the highest bin index, and every other entry
 * starts at 0. The buffer and its size come from a BufferBinding at dispatch time.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

/**
 * Initializes the histogram storage buffer
 */
public class HistogramShader extends HistogramComputeProgram {

    private static final String HISTOGRAM_SHADER_SOURCE =
        "#version 310 es\n"
            + "precision highp float;\n"
            + "precision highp int;\n"
            + "layout(local_size_x = 16, local_size_y = 1) in;\n"
            + "layout (std430, binding = 0) buffer Data {\n"
            + "    int data[]; // 2: minimum_maxrgb_pq\n"
            + "} outData;\n"
            + "uniform int histogramSize;\n"
            + "void main()\n"
            + "{\n"
            + "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n"
            + "    int idx = uv.x;\n"
            + "    int initValue = (idx == 2) ? (histogramSize - 1) : 0;\n"
            + "    outData.data[idx] = initValue;\n"
            + "}\n";

    // Location of the histogramSize uniform
    private int histogramSizeLocation;

    /**
     * Construction method
     */
    public HistogramShader() {
        super(HISTOGRAM_SHADER_SOURCE);
    }

    @Override
    public void onLinked() {
        histogramSizeLocation = GLES31.glGetUniformLocation(programId, "histogramSize");
        GlUtil.checkLocation(histogramSizeLocation, "histogramSize");
    }

    /**
     * Dispatch the histogram buffer initialization
     *
     * @param binding Histogram buffer and its size
     */
    public void dispatch(BufferBinding binding) {
        int binSize = binding.histogramSize;
        GLES31.glUniform1i(histogramSizeLocation, binSize);
        int binIndex0 = 0;
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, binIndex0, binding.bufferId);
        // The (binSize + 47) / 16 groups of 16 run with no bounds test in the shader, so every
        // invocation writes. For binSize 1024 that is 66 groups writing indices 0 to 1055, and the
        // bound buffer must hold at least that many ints.
        dispatchCompute(((binSize + 47) / 16), 1, 1);
    }
}
