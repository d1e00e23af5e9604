/*
 * Base for snippet and effect classes: every string getter returns "" and both maps start empty,
 * so a subclass overrides only the parts it supplies.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableParam;

import java.util.HashMap;

/**
 * Piece of a generated fragment shader. A sampling snippet fills the sampler part, a colour effect
 * the uniform and main part; each returns nothing for the other part.
 */
public abstract class BaseScriptableEffect {
    /**
     * Sampler name to type; getSamplers hands out this same map, not a copy.
     */
    protected HashMap<String, ScriptableParam.ParamType> params = new HashMap<>();

    /**
     * Uniform name to type; getUniformBindings returns this same map, so a caller's changes show
     * up here.
     */
    protected HashMap<String, ScriptableParam.ParamType> uniformTypes = new HashMap<>();

    public HashMap<String, ScriptableParam.ParamType> getSamplers() {
        return params;
    }

    public HashMap<String, ScriptableParam.ParamType> getUniformBindings() {
        return uniformTypes;
    }

    public String getUniformDeclaration() {
        return "";
    }

    public String getSampleStatement() {
        return "";
    }

    public String getSnippetName() {
        return "";
    }

    public String getFragmentShaderSource() {
        return "";
    }

    public String getMainStatement() {
        return "";
    }

    public String getEffectName() {
        return "";
    }
}
