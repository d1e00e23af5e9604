/*
 * Stand-in for Huawei's video template description (com.huawei.hms.videoeditor.template, part of
 * an engine that is not served). HVETemplateManager refuses every request for want of a licence,
 * so none is ever made.
 */
package com.huawei.hms.videoeditor.template;

public class HVETemplateInfo {
    private String id;
    private String name;
    private String previewUrl;
    private String thumbUrl;
    private String aspectRatio;
    private long duration;

    private HVETemplateInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public long getDuration() {
        return duration;
    }
}
