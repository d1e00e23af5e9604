/*
 * Supplies a shader snippet that samples an external OES texture named oesTex into rgba, and
 * registers that sampler with its parameter type.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableParam;

import java.util.HashMap;

public class OesTextureShaderSnippet extends BaseScriptableEffect {
    @Override
    public HashMap<String, ScriptableParam.ParamType> getSamplers() {
        // The map key must match the uniform name declared and sampled below.
        params.put("oesTex", ParamKeys.TEXTURE_OES_TYPE);
        return params;
    }

    @Override
    public String getUniformDeclaration() {
        return "uniform samplerExternalOES oesTex;\n";
    }

    @Override
    public String getSampleStatement() {
        return "rgba = texture(oesTex, vTextureCoord);\n";
    }

    @Override
    public String getSnippetName() {
        return "SampleOesTexture";
    }
}
