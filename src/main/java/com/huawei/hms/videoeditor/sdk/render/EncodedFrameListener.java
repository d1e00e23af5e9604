/*
 * Forwards each encoded-frame callback to its ExportPipeline, which counts it and re-checks
 * whether export can finish.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class EncodedFrameListener implements ContentLoader.FrameListener {
    final ExportPipeline pipeline;

    EncodedFrameListener(ExportPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void onFrameEncoded(long timestamp, long originTimestamp) {
        // timestamp is relative to the pipeline start, so startTime is added for the log.
        SmartLog.i(pipeline.logTag, "[export]encode frame " + (timestamp + pipeline.startTime) + " success");
        pipeline.encodedFrames ++;
        pipeline.checkFinished();
    }
}
