/*
 * Stand-in for Huawei's video export settings (com.huawei.hms.videoeditor.sdk.bean, part of an
 * engine that is not served): size, frame rate and encoder of an export. HVEExportManager refuses
 * every export for want of a licence, so nothing reads them.
 */
package com.huawei.hms.videoeditor.sdk.bean;

public class HVEVideoProperty {
    public enum EncodeType { ENCODE_H_264 }

    public HVEVideoProperty(int width, int height, int frameRate, EncodeType encodeType) {
    }
}
