/*
 * Holds the ParamType enum, which tags each named sampler or uniform of a scriptable effect with
 * its kind.
 */
package com.huawei.hms.videoeditor.sdk.effect.scriptable;

/**
 * Parameter of a scriptable effect
 */
public class ScriptableParam {
    /**
     * Value types: the sampler kinds of the shader snippets, and the GLSL uniform types (T_*)
     */
    public enum ParamType {
        FLOAT, TEXTURE, TEXTUREOES,
        T_FLOAT, T_INT, T_VEC2, T_VEC3, T_VEC4, T_MAT2, T_MAT3, T_MAT4, T_SAMPLER_2D, T_SAMPLER_OES
    }
}
