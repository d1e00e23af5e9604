/*
 * Plain public int fields, all 0 until set, that carry buffer and texture names together with
 * their sizes.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * Buffers and sizes handed to the histogram and tone-map compute programs
 */
public class BufferBinding {
    public int bufferId;

    public int size;

    public int histogramSize;

    public int dataBufferId;

    public int lutSize;

    public int lutTextureId;
}
