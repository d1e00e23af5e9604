/*
 * Stand-in for iFlytek's engine start listener (com.iflytek.cloud, a vendor download, not served):
 * see SpeechSynthesizer.
 */
package com.iflytek.cloud;

public interface InitListener {
    /** 0 when the speech engine can be used, else an error code. */
    void onInit(int code);
}
