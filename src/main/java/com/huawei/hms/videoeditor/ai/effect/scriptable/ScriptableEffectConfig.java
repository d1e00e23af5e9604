package com.huawei.hms.videoeditor.ai.effect.scriptable;

import java.util.ArrayList;
import java.util.Map;

/**
 * All fields are public and start as null or zero; the lists and map are not created here, so
 * readers must handle null when a section is absent.
 */
public class ScriptableEffectConfig {
    /**
     * Version
     */
    public int version;
    /**
     * Tarball format
     */
    public String tarballFormat;
    /**
     * Effect name
     */
    public String effectName;
    /**
     * Effect type
     */
    public String effectType;
    /**
     * Script path
     */
    public String scriptPath;
    /**
     * Shader pass config
     */
    public ArrayList<ShaderPassConfig> shaderPassConfigs;
    /**
     * Image resource config
     */
    public ArrayList<ImageResourceConfig> imageConfigs;
    /**
     * Text scene config
     */
    public ArrayList<TextSceneConfig> textSceneConfigs;
    /**
     * Sprite scene config
     */
    public ArrayList<String> spriteSceneConfigs;
    /**
     * Default entities
     */
    public Map<String, Object> defaultEntities;
}
