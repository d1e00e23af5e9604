/*
 * Describes one effect asset: a name, a type, a version number and a list of resource
 * configurations. isLegal decides validity only by whether any configuration is present.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * AssetBean

 */
public class AssetBean {
    public String effectName;

    public String effectType;

    public int version;

    /**
     * Starts as an empty list instead of null, so isLegal works on a fresh object; passing null to
     * setResourceConfigs undoes that.
     */
    public List<ResourceConfig> resourceConfigs = new ArrayList<>();

    /**
     * get Effect Name

     */
    public String getEffectName() {
        return this.effectName;
    }

    /**
     * get Effect Type

     */
    public String getEffectType() {
        return this.effectType;
    }

    /**
     * get Resource Configs

     */
    public List<ResourceConfig> getResourceConfigs() {
        return this.resourceConfigs;
    }

    /**
     * get Version

     */
    public int getVersion() {
        return this.version;
    }

    /**
     * is Legal

     */
    public boolean isLegal() {
        // True only when at least one ResourceConfig is listed. An empty list gives false, and a
        // null list set through setResourceConfigs throws NullPointerException.
        return this.resourceConfigs.size() > 0;
    }

    /**
     * set Effect Name

     */
    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    /**
     * set Effect Type

     */
    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    /**
     * set Resource Configs

     */
    public void setResourceConfigs(List<ResourceConfig> resourceConfigs) {
        this.resourceConfigs = resourceConfigs;
    }

    /**
     * set Version

     */
    public void setVersion(int version) {
        this.version = version;
    }
}
