/*
 * Mutable pair of public floats, both 0 until set.
 */
package com.huawei.hms.videoeditor.sdk.effect.scriptable.types;

/**
 * Vector of 2 floats (GLSL vec2)
 */
public class Vec2 {
    public float x, y;
}
