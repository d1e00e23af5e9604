package com.huawei.hms.videoeditor.ai;

/**
 * Callback for processing result.
 */
public interface HVEAIProcessCallback<T> {
    /**
     * The method callback when action is successful.
     *
     * @param result: the processing result
     */
    void onSuccess(T result);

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
