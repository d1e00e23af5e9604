/*
 * Plain holder of host-app facts for event reports; every field is public and mutable, the
 * no-argument constructor leaves them all null, and the full constructor copies its six arguments
 * in order.
 */
package com.huawei.hms.videoeditor.event.analytics;

/**
 * Facts of the host app for the event reporting
 */
public class AppInfo {
    public String packageName;

    public String appId;

    public String version;

    public String appName;

    /**
     * A Boolean object rather than boolean, so it can be null as well as true or false.
     */
    public Boolean openHa;

    public String countryCode;

    public AppInfo() {
    }

    public AppInfo(String packageName, String appId, String version, String appName, Boolean openHa,
        String countryCode) {
        this.packageName = packageName;
        this.appId = appId;
        this.version = version;
        this.appName = appName;
        this.openHa = openHa;
        this.countryCode = countryCode;
    }
}
