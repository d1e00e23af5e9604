/*
 * Supplies a shader snippet that samples a regular 2D texture named tex into rgba, and registers
 * that sampler with its parameter type.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableParam;

import java.util.HashMap;

public class RgbaTextureShaderSnippet extends BaseScriptableEffect {
    @Override
    public HashMap<String, ScriptableParam.ParamType> getSamplers() {
        // Adds to the inherited params map and returns it, so the key must match the uniform name
        // used below.
        params.put("tex", ParamKeys.TEXTURE_TYPE);
        return params;
    }

    @Override
    public String getUniformDeclaration() {
        return "uniform sampler2D tex;\n";
    }

    @Override
    public String getSampleStatement() {
        return "rgba = texture(tex, vTextureCoord);\n";
    }

    @Override
    public String getSnippetName() {
        return "SampleRgbaTexture";
    }
}
