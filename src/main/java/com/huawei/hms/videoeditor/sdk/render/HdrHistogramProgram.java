/*
 * Compute program that reduces a histogram held in a shader storage buffer to its highest and
 * lowest non-empty bins and a weighted sum. Each invocation handles one bin. For a bin with
 * pixels, it atomically raises the max field and lowers the min field to the bin index. It also
 * adds the rounded product of PQForward(bin / (histogramSize - 1)), (histogramSize - 1) and the
 * bin's pixel count into the average field. The shader never resets these fields, so the buffer's
 * starting values decide the result.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class HdrHistogramProgram extends ComputeProgram2 {

    private int histogramSizeLocation;

    public HdrHistogramProgram() {
        super(
            "#version 310 es\n" +
                "precision highp float;\n" +
                "precision highp int;\n" +
                "precision highp image2D;\n" +
                "layout(local_size_x = 16, local_size_y = 1) in;\n" +
                "layout (std430, binding = 0) buffer Data {\n" +
                "    int maximum_maxrgb_pixel_num_pq;\n" +
                "    int maximum_maxrgb_pq;\n" +
                "    int minimum_maxrgb_pq;\n" +
                "    int average_maxrgb_pq;\n" +
                "    int variance_maxrgb_pq_upper;\n" +
                "    int variance_maxrgb_pq_lower;\n" +
                "    float m_p;\n" +
                "    float m_a;\n" +
                "    float m_p_hdr;\n" +
                "    float m_a_hdr;\n" +
                "    float gap[22];\n" +
                "    int histogram[];\n" +
                "} ioData;\n" +
                "uniform int histogramSize;\n" +
                "float PQForward(float value) { // eotf\n" +
                "    const float a1 = (2610.0) / (4096.0 * 4.0);\n" +
                "    const float a2 = (2523.0 * 128.0) / 4096.0;\n" +
                "    const float b1 = (3424.0) / 4096.0;\n" +
                "    const float b2 = (2413.0 *  32.0) / 4096.0;\n" +
                "    const float b3 = (2392.0 *  32.0) / 4096.0;\n" +
                "    float tempValue = clamp(value, 0.0, 1.0);\n" +
                "    tempValue = pow(tempValue, (1.0 / a2));\n" +
                "    return (pow(max(0.0, (tempValue - b1)) / (b2 - b3 * tempValue), (1.0 / a1)));\n" +
                "}\n" +
                "void main() {\n" +
                "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n" +
                "    int idx = uv.x;\n" +
                "    int pixelNum = ioData.histogram[idx];\n" +
                "    if (pixelNum > 0) {\n" +
                "        // atomicMax(ioData.maximum_maxrgb_pixel_num_pq, pixelNum); // 像素最多亮度的像素数\n" +
                "        atomicMax(ioData.maximum_maxrgb_pq, idx); // 最大亮度，非线性\n" +
                "        atomicMin(ioData.minimum_maxrgb_pq, idx); // 最小亮度，非线性 0 <= minimum_maxrgb_pq <= maximum_maxrgb_pq <= (histogramSize - 1);\n" +
                "        float param = float(histogramSize - 1);\n" +
                "        atomicAdd(ioData.average_maxrgb_pq, int(PQForward(float(idx) / param) * param * float(pixelNum) + 0.5)); // 亮度总和 * (histogramSize - 1)，线性\n" +
                "    }\n" +
                "}\n"
        );
    }

    /**
     * glUniform1i sets the uniform of the program currently in use, so this program must already
     * be bound. binding.size is the bin count.
     */
    public void dispatch(BufferBinding binding) {
        // Bin 0 adds 0 to the sum. With 1024 bins, bin 1023 maps to 1.0, which PQForward keeps at
        // 1.0, so it adds 1023 times its pixel count.
        GLES31.glUniform1i(histogramSizeLocation, binding.size);
        // The buffer is attached at binding 0 to match the shader. It must hold 10 header words,
        // then the 22-word gap, then the bins, so the bin counts start at byte offset 128. With
        // 1030 bins, (1030 + 15) / 16 = 65 work groups are dispatched.
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 0, binding.bufferId);

        // One work group covers 16 histogram bins.
        dispatchCompute((binding.size + 15) / 16, 1, 1);
    }

    @Override
    public void onLinked() {
        histogramSizeLocation = GLES31.glGetUniformLocation(programId, "histogramSize");
        GlUtil.checkLocation(histogramSizeLocation, "histogramSize");
    }
}
