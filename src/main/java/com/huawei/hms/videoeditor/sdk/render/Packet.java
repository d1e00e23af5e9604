package com.huawei.hms.videoeditor.sdk.render;

/**
 * Source that a ReadableState reads itself from
 */
public interface Packet {
}
