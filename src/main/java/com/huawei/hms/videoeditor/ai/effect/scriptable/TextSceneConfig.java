package com.huawei.hms.videoeditor.ai.effect.scriptable;

/**
 * Text scene of a scriptable effect
 */
public class TextSceneConfig {
}
