package com.huawei.hms.videoeditor.ai.http.bean;

/**
 * Resource setting of an asset
 */
public class ResourceConfig {
}
