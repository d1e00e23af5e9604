/*
 * Builds a tone-mapping lookup table on the GPU with a compute shader, where each invocation
 * writes one RGBA16F texel at its global (x, y) id. The shader reads the curve parameters m_p and
 * m_a from a shader storage buffer. It applies a rational curve and a power to the column's maxRGB
 * level, then scales the row's PQ-decoded level by the ratio of the decoded output to the decoded
 * input. dispatch sets the size uniform, binds the buffer and the image, then launches enough work
 * groups to cover the table.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class ToneMapLutProgram extends ComputeProgram2 {

    /**
     * Texel (x, y) gets a value only when x > 0 and y <= x + 1, and every other texel is 0. With
     * lutSize 33, param is 32, so texel (16, 8) has a maxRgb of 0.5 and a raw value of 0.25 before
     * decoding. Because k1, k2, k3 and m_n are 1 and m_b is 0, the curve reduces to
     * (m_p*t/((m_p-1)*t+1))^2.4*m_a. The ratio k is clamped to 0..1, so a stored value never
     * exceeds the decoded input level.
     */
    private static final String SHADER = "#version 310 es\n"
            + "precision highp float;\n"
            + "precision highp int;\n"
            + "precision highp image2D;\n"
            + "layout(local_size_x = 16, local_size_y = 8) in;\n"
            + "layout (std430, binding = 0) buffer Data {\n"
            + "    int maximum_maxrgb_pixel_num_pq;\n"
            + "    int maximum_maxrgb_pq;\n"
            + "    int minimum_maxrgb_pq;\n"
            + "    int average_maxrgb_pq;\n"
            + "    int variance_maxrgb_pq_upper;\n"
            + "    int variance_maxrgb_pq_lower;\n"
            + "    float m_p;\n"
            + "    float m_a;\n"
            + "    float m_p_hdr;\n"
            + "    float m_a_hdr;\n"
            + "    float gap[22];\n"
            + "    int histogram[];\n"
            + "} ioData;\n"
            + "layout (rgba16f, binding = 1) coherent uniform writeonly image2D outLut;\n"
            + "uniform int lutSize;\n"
            + "const float m_m = 2.4;\n"
            + "const float m_n = 1.0;\n"
            + "const float m_b = 0.0;\n"
            + "const float k1 = 1.0;\n"
            + "const float k2 = 1.0;\n"
            + "const float k3 = 1.0;\n"
            + "float PQForward(float value) { // eotf\n"
            + "    const float a1 = (2610.0) / (4096.0 * 4.0);\n"
            + "    const float a2 = (2523.0 * 128.0) / 4096.0;\n"
            + "    const float b1 = (3424.0) / 4096.0;\n"
            + "    const float b2 = (2413.0 * 32.0) / 4096.0;\n"
            + "    const float b3 = (2392.0 * 32.0) / 4096.0;\n"
            + "    float tempValue = clamp(value, 0.0, 1.0);\n"
            + "    tempValue = pow(tempValue, (1.0 / a2));\n"
            + "    return (pow(max(0.0, (tempValue - b1)) / (b2 - b3 * tempValue), (1.0 / a1)));\n"
            + "}\n"
            + "float PQInverse(float value) {\n"
            + "    const float a1 = (2610.0) / (4096.0 * 4.0);\n"
            + "    const float a2 = (2523.0 * 128.0) / 4096.0;\n"
            + "    const float b1 = (3424.0) / 4096.0;\n"
            + "    const float b2 = (2413.0 *  32.0) / 4096.0;\n"
            + "    const float b3 = (2392.0 *  32.0) / 4096.0;\n"
            + "    float tempValue = clamp(value, 0.0, 1.0);\n"
            + "    tempValue = pow(tempValue, a1);\n"
            + "    return (pow(((b2 * tempValue + b1) / (1.0 + b3 * tempValue)), a2));\n"
            + "}\n"
            + "void main()\n"
            + "{\n"
            + "    ivec2 uv = ivec2(gl_GlobalInvocationID.xy);\n"
            + "    float value;\n"
            + "    float param = float(lutSize - 1);\n"
            + "    if ((uv.y <= (uv.x + 1)) && (uv.x > 0)) {\n"
            + "        float maxRgb = float(uv.x) / param;\n"
            + "        value = float(uv.y) / param;\n"
            + "        float k = 1.0;\n"
            + "        float temp = pow(maxRgb, m_n);\n"
            + "        float maxRgbTm = (ioData.m_p * temp / ((k1 * ioData.m_p - k2) * temp + k3));\n"
            + "        maxRgbTm = pow(maxRgbTm, m_m) * ioData.m_a + m_b;\n"
            + "        \n"
            + "        float maxRgbForward = PQForward(maxRgb);\n"
            + "        if (maxRgbForward > 0.0) {\n"
            + "            k = PQForward(maxRgbTm) / maxRgbForward;\n"
            + "        }\n"
            + "        k = clamp(k, 0.0, 1.0);\n"
            + "        value = PQForward(value) * k;\n"
            + "    } else {\n"
            + "        value = 0.0;\n"
            + "    }\n"
            + "    imageStore(outLut, uv, vec4(vec3(value), 1.0));\n"
            + "}\n";

    private int lutSizeLocation;

    public ToneMapLutProgram() {
        super(SHADER);
    }

    @Override
    public void queryLocations() {
        // The location is looked up once and cached, so each dispatch can set lutSize without
        // another lookup.
        lutSizeLocation = GLES31.glGetUniformLocation(programId, "lutSize");
        GlUtil.checkLocation(lutSizeLocation, "lutSize");
    }

    public void dispatch(BufferBinding bufferBinding) {
        // glUniform1i writes to whichever program is in use, so this program must be active when
        // dispatch is called.
        GLES31.glUniform1i(lutSizeLocation, bufferBinding.lutSize);

        // Binding 0 and image unit 1 match the shader's layout qualifiers. The buffer must be laid
        // out as the std430 Data block, where the field order and the 22-float gap fix the offset
        // of every field.
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 0, bufferBinding.dataBufferId);
        GLES31.glBindImageTexture(
            1, bufferBinding.lutTextureId, 0, false, 0, GLES31.GL_WRITE_ONLY, GLES31.GL_RGBA16F);

        // one work group covers 16 x 8 lut entries
        int threads = bufferBinding.lutSize;
        // The group counts round up, so a lutSize of 33 gives 3 groups across (48 invocations) and
        // 5 down (40), and the grid can run past the edge of the table.
        dispatchCompute((threads + 15) / 16, (threads + 7) / 8, 1);
    }
}
