/*
 * Stand-in for Huawei's replaceable template element (com.huawei.hms.videoeditor.template, part of
 * an engine that is not served). HVETemplateManager refuses every request for want of a licence,
 * so none is ever made.
 */
package com.huawei.hms.videoeditor.template;

public class HVETemplateElement {
    private String url;
    private long duration;

    private HVETemplateElement() {
    }

    /** The picture or video that replaces the element. */
    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }
}
