package com.huawei.hms.videoeditor.ai.effect.scriptable;

/**
 * Unlike ImageResourceConfig, every path here starts as null, so an unset shader pass has no
 * vertex, fragment, mesh or material path.
 */
public class ShaderPassConfig {
    public ShaderPassConfig() {}

    /**
     * Shader pass name
     */
    public String name;

    /**
     * Vertex shader path
     */
    public String vertexShaderPath;

    /**
     * Fragment shader path
     */
    public String fragmentShaderPath;

    /**
     * Mesh path
     */
    public String meshPath;

    /**
     * Material path
     */
    public String materialPath;
}
