/*
 * Receives the video encoder's finish event for one TimeLapseRenderTask and turns it into the task
 * callback's final progress, success or error.
 */
package com.huawei.hms.videoeditor.ai.beauty;

import com.huawei.hms.videoeditor.ai.HVEAIError;

public class TimeLapseEncoderListener implements VideoEncoder.EncoderCallback {

    public final TimeLapseRenderTask task;

    public TimeLapseEncoderListener(TimeLapseRenderTask task) {
        this.task = task;
    }

    /**
     * Progress is not used here; TimeLapseRenderTask reports per-frame progress itself.
     */
    @Override
    public void onProgress(long progress) {

    }

    @Override
    public void onFinished(boolean finished, String msg) {
        AppLogger.d("ImageTimeLapseEngine", "videoEncoder onFinished :" + finished + " msg:" + msg);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - task.startTime;
        // On success the final 100 percent is reported, then the engine's frame count and total
        // cost, after which both counters are reset to zero for the next run.
        if (finished) {
            AppLogger.d("ImageTimeLapseEngine", "videoEncoder success");
            ((TimeLapseResultHandler) task.callback).onProgress(100);
            ((TimeLapseResultHandler) task.callback).onSuccess(task.tag, task.engine.frameCount,
                task.engine.totalCostTime);
            AppLogger.d("ImageTimeLapseEngine", "imageTimeLapse analyse cost time: " + costTime);
            task.engine.frameCount = 0;
            task.engine.totalCostTime = 0L;
        } else {
            // An "interrupt" message ends without an error callback; any other failure is reported
            // as a codec exception.
            if (!msg.equals("interrupt")) {
                ((TimeLapseResultHandler) task.callback).onError(HVEAIError.AI_ERROR_MODEL_CODEC_EXCEPTION,
                    "mediaCodec running onFinished.");
            }
        }
    }
}
