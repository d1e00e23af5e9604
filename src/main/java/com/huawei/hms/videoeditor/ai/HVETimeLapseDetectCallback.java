package com.huawei.hms.videoeditor.ai;

/**
 * the callback for time lapse detect
 */
public interface HVETimeLapseDetectCallback {
    /**
     * The callback for time lapse detect result
     *
     * @param result: the detected class type
     */
    void onResult(int result);
}
