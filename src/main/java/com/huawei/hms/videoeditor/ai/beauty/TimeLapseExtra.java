package com.huawei.hms.videoeditor.ai.beauty;

/**
 * Extra settings of the time-lapse effect
 */
public class TimeLapseExtra {
}
