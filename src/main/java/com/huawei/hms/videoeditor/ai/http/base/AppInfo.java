/*
 * Holds two strings, a locale tag and a package name, that describe the calling app. BaseRequest
 * fills them from helper utilities and attaches the object to each request it builds. As a
 * JsonBean it also carries the inherited custom-field map and its clone behaviour.
 */
package com.huawei.hms.videoeditor.ai.http.base;

import com.huawei.hms.videoeditor.ai.common.LogBuilder;

/**
 * AppInfo

 */
public class AppInfo extends JsonBean {
    public String i18n;

    public String packageName;

    public AppInfo() {
    }

    public AppInfo(String i18n, String packageName) {
        this.i18n = i18n;
        this.packageName = packageName;
    }

    /**
     * get i18n
     *
     * @return String
     */
    public String getI18n() {
        return this.i18n;
    }

    /**
     * get getPackageName

     */
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * set i18n

     */
    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    /**
     * set packageName

     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * getterString

     */
    @Override
    public String toString() {
        // Both fields are appended as they are, so a null field prints as the text null; the text
        // is built on the builder that LogBuilder.begin returns.
        StringBuilder builder = LogBuilder.begin("AppInfo{i18n='");
        builder.append(this.i18n);
        builder.append('\'');
        builder.append(", packageName='");
        builder.append(this.packageName);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
