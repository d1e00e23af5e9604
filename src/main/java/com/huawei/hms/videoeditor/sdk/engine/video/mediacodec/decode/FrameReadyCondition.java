/*
 * An implementation returns true from isCancelled to end the wait.
 */
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.decode;

/**
 * Tells a thread waiting for a decoded frame to stop waiting
 */
public interface FrameReadyCondition {
    boolean isCancelled();
}
