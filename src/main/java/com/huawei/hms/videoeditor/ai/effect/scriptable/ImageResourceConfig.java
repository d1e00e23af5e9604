package com.huawei.hms.videoeditor.ai.effect.scriptable;

/**
 * Fields default to empty strings rather than null, so a config left unset still yields non-null
 * name, type and path.
 */
public class ImageResourceConfig {
    public ImageResourceConfig() {}

    /**
     * Image resource name
     */
    public String name = "";

    /**
     * Image resource type
     */
    public String type = "";

    /**
     * Image resource path
     */
    public String path = "";
}
