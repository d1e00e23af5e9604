/*
 * Holds shared ScriptableParam.ParamType constants, several of them aliases of the same value.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableParam;

public class ParamKeys {
    /**
     *  Texture Type (OES)
     */
    public static final ScriptableParam.ParamType TEXTURE_OES_TYPE = ScriptableParam.ParamType.TEXTUREOES;

    /**
     *  Texture Type (RGBA)
     */
    public static final ScriptableParam.ParamType TEXTURE_TYPE = ScriptableParam.ParamType.TEXTURE;

    /**
     * Texture Type
     */
    public static final ScriptableParam.ParamType TEXTURE_ALIAS_TYPE = TEXTURE_TYPE;

    /**
     * Float Type
     */
    public static final ScriptableParam.ParamType FLOAT_TYPE = ScriptableParam.ParamType.FLOAT;

    /**
     * Float Type
     */
    public static final ScriptableParam.ParamType FLOAT_ALIAS_TYPE = FLOAT_TYPE;

    /**
     * Chains through FLOAT_ALIAS_TYPE to ParamType.FLOAT.
     */
    public static final ScriptableParam.ParamType FLOAT_ALIAS_TYPE_2 = FLOAT_ALIAS_TYPE;

    // Uniform types of the colour-processing shader (sampler and float uniforms)
    public static final ScriptableParam.ParamType TEXTURE = ScriptableParam.ParamType.T_SAMPLER_2D, texture = TEXTURE, curve = TEXTURE;
    /**
     * FLOAT here refers to ParamType.T_FLOAT, not the ParamType.FLOAT behind FLOAT_TYPE; likewise
     * TEXTURE above refers to T_SAMPLER_2D rather than ParamType.TEXTURE.
     */
    public static final ScriptableParam.ParamType FLOAT = ScriptableParam.ParamType.T_FLOAT, curveSize = FLOAT, luminPeak = FLOAT, luminTarget = FLOAT;
}
