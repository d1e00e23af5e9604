/*
 * Holds one process-wide share configuration: a target package name with a default value and a
 * force-target flag. The setters return the instance, so calls can be chained.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.text.TextUtils;

public class DDShareConfiguration {

    private static DDShareConfiguration instance = new DDShareConfiguration();

    private DDShareConfiguration() {
    }

    public static DDShareConfiguration get() {
        return instance;
    }

    private String mTargetPackageName = "com.alibaba.android.rimet.aliding";
    private boolean mForceTarget;

    public String getTargetPackageName() {
        return mTargetPackageName;
    }

    public DDShareConfiguration setTargetPackageName(String targetPackageName) {
        this.mTargetPackageName = targetPackageName;
        return this;
    }

    /**
     * True only when the package name is neither null nor empty, so setting null or an empty name
     * turns targeting off.
     */
    public boolean hasTarget() {
        return !TextUtils.isEmpty(this.mTargetPackageName);
    }

    public boolean isForceTarget() {
        return mForceTarget;
    }

    public DDShareConfiguration setForceTarget(boolean forceTarget) {
        this.mForceTarget = forceTarget;
        return this;
    }
}
