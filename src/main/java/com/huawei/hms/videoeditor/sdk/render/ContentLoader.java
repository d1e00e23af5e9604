/*
 * Abstract unit of work whose execute method a subclass fills in.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * Work that a DelegatingRunnable runs
 */
public abstract class ContentLoader {
    public abstract void execute();
}
