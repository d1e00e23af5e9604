package com.huawei.hms.videoeditor.ai;

/**
 * AICloudListener.
 *
 */
public interface HVEAICloudListener<T> {

    /**
     * Tasks executed successfully
     *
     * @param result Data returned by the algorithm
     */
    void onAICloudSuccess(T result);

    /**
     * Execution task exception
     *
     * @param errorCode Abnormal code
     * @param message   Exception message
     */
    void onAICloudError(final int errorCode, final String message);

}
