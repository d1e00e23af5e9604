/*
 * Plain public int fields, each 0 until set, carrying the input size, texture and buffer names,
 * and the LUT facts.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * Input, buffers and sizes handed to the SDR-to-HDR compute programs
 */
public class ToneMappingInfo {
    public int width;

    public int height;

    public int inputTextureId;

    public int storageBufferId;

    public int lutSize;

    public int lutTextureId;
}
