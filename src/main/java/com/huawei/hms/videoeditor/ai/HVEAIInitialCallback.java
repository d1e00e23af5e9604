package com.huawei.hms.videoeditor.ai;

/**
 * the callback for init engine
 */
public interface HVEAIInitialCallback {
    /**
     * The method callback when action is successful.
     */
    void onSuccess();

    /**
     * The method callback when an error occurs
     *
     * @param errorCode: the error code
     * @param errorMessage: the error message
     */
    void onError(int errorCode, String errorMessage);

    /**
     * The method callback when current work completes partially
     *
     * @param progress: the progress value
     */
    void onProgress(int progress);
}
