/*
 * Supplies a scriptable effect stage that maps standard-range colour to a higher range through a
 * lookup curve. getUniformBindings declares a texture uniform curve and a float curveSize. The
 * fragment source defines the mapping function that uses them, and the main statement rewrites the
 * pixel variable rgba with its result.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableParam;

import java.util.HashMap;

public class RgbSdr2HdrMappingEffect extends BaseScriptableEffect {
    @Override
    public HashMap<String, ScriptableParam.ParamType> getUniformBindings() {
        // These names must match the uniform declarations in the shader source below. Entries go
        // into the inherited map, which is also what gets returned.
        uniformTypes.put("curve", ParamKeys.TEXTURE);
        uniformTypes.put("curveSize", ParamKeys.FLOAT);
        return uniformTypes;
    }

    /**
     * The shader takes luminance Y from the linear colour with Rec. 709 weights, reads the new
     * luminance from the curve, and scales red and blue by new Y over old Y. Green is then solved
     * from Y = 0.2126 R + 0.7152 G + 0.0722 B: dividing by 0.7152 gives G = 1.3982 Y - 0.2973 R -
     * 0.1010 B, so the output keeps the curve's luminance.
     */
    @Override
    public String getFragmentShaderSource() {
        // The transfer function is the sRGB curve. The index is moved inward by half a texel so
        // luminance 0 and 1 hit texel centres: with 256 texels it runs from 0.5/256 to 255.5/256.
        // Fully transparent pixels and black pixels (luminance 0) pass through unchanged.
        return "uniform sampler2D curve;\n"
            + "uniform float curveSize;\n"
            + "float sdrEOTF_sdr2hdr(float e) {\n"
            + "    float l = e < 0.04045 ? (e / 12.92) : pow((e + 0.055) / 1.055, 2.4);\n"
            + "    return l;\n"
            + "}\n"
            + "vec3 sdrEOTF3_sdr2hdr(vec3 e) {\n"
            + "    float r = sdrEOTF_sdr2hdr(e.r);\n"
            + "    float g = sdrEOTF_sdr2hdr(e.g);\n"
            + "    float b = sdrEOTF_sdr2hdr(e.b);\n"
            + "    return vec3(r, g, b);\n"
            + "}\n"
            + "vec4 Sdr2HdrLutMappingForward(in sampler2D lut, float lutSize, vec4 sdrColor) {\n"
            + "    if (sdrColor.a <= 0.0) {return sdrColor;}\n"
            + "    vec3 ceotf = sdrEOTF3_sdr2hdr(sdrColor.rgb);\n"
            + "    float yxyz = dot(ceotf, vec3(0.2126, 0.7152, 0.0722));\n"
            + "    if (yxyz <= 0.0) {return sdrColor;}\n"
            + "    float idxU = mix(0.5 / lutSize, (lutSize - 0.5) / lutSize, yxyz);\n"
            + "    float yitmo = texture(lut, vec2(idxU, 0.5)).r;\n"
            + "    float r = yitmo * ceotf.r / yxyz;\n"
            + "    float b = yitmo * ceotf.b / yxyz;\n"
            + "    float g = dot(vec3(1.3982, -0.2973, -0.1010), vec3(yitmo, r, b));\n"
            + "    return vec4(vec3(r, g, b), sdrColor.a);\n"
            + "}\n";
    }

    @Override
    public String getMainStatement() {
        // Expects the surrounding shader to hold the current pixel in a vec4 named rgba.
        return "rgba = Sdr2HdrLutMappingForward(curve, curveSize, rgba);\n";
    }

    @Override
    public String getEffectName() {
        return "RgbSdr2HdrMappingForward";
    }
}
