/*
 * Mutable triple of public floats, each 0 until set.
 */
package com.huawei.hms.videoeditor.sdk.effect.scriptable.types;

/**
 * Vector of 3 floats (GLSL vec3)
 */
public class Vec3 {
    public float x, y, z;
}
