package com.huawei.hms.videoeditor.ai.http.bean;

/**
 * Parameter of a material
 */
public class Param {
}
