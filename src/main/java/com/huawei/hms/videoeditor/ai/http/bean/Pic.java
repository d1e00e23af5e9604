package com.huawei.hms.videoeditor.ai.http.bean;

/**
 * Grid picture of a material or column
 */
public class Pic {
}
