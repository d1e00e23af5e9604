/*
 * Mutable four-float holder with public fields, each 0 until set.
 */
package com.huawei.hms.videoeditor.sdk.effect.scriptable.types;

/**
 * Vector of 4 floats (GLSL vec4)
 */
public class Vec4 {
    public float x, y, z, w;
}
