/*
 * Finishes a body-segmentation run for its delegate. On success it applies the asset's
 * segmentation result if one exists, tells the caller and posts timing events; on failure it
 * reports an error. Both end paths release the delegate's engine and clear that field, while
 * progress is only forwarded. The callback reads and writes the delegate's visibleAsset,
 * segmentationName and bodySegEngine, so it acts on whatever those fields hold when the algorithm
 * calls back.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.sdk.engine.ai.framework.AlgorithmCallback;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.AIAlgorithmEvent;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.AIProcessEvent;
import com.huawei.hms.videoeditor.sdk.util.MathUtils;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class BodySegmentCallback implements AlgorithmCallback {
    /**
     * Wall-clock start in milliseconds: the success path subtracts it from the current time, and
     * both end paths pass it to AIProcessEvent.
     */
    final long startTime;
    final HVEAIProcessCallback callback;
    final BodySegDelegate outer;

    BodySegmentCallback(BodySegDelegate outer, HVEAIProcessCallback callback, long startTime) {
        this.outer = outer;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(int imageId, long cost) {
        // The result is applied only when present, but success is still reported to the caller
        // either way.
        if (outer.visibleAsset.getSegmentationResult() != null) {
            outer.visibleAsset.applySegmentationResult();
        }
        if (callback != null) {
            callback.onSuccess();
        }

        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        SmartLog.i("BodySegDelegate", "bodySeg algorithm cost time: " + cost);
        LogHelper.appendLongAndLog(new StringBuilder().append("bodySeg cost time: "), time, "BodySegDelegate");

        // imageId is the divisor for both timings below; 0 is replaced by 1 so a run with no count
        // reports the raw totals instead of dividing by zero.
        if (imageId == 0) {
            imageId = 1;
        }
        float algorithmTime = MathUtils.divide(cost, imageId, 1);
        float costTime = MathUtils.divide(time, imageId, 1);
        // Going through String keeps the float's short decimal form; widening 0.1f directly to
        // double would give 0.10000000149011612.
        double algorithmDouble = Double.parseDouble(String.valueOf(algorithmTime));
        double costDouble = Double.parseDouble(String.valueOf(costTime));

        AIAlgorithmEvent.postEvent(true, outer.segmentationName, algorithmDouble, "", imageId, "", costDouble);
        AIProcessEvent.postEvent(true, outer.segmentationName, startTime);
        // Nulling the field after release keeps the other end path from releasing the same engine
        // a second time.
        if (outer.bodySegEngine != null) {
            outer.bodySegEngine.release();
            outer.bodySegEngine = null;
        }
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        if(callback != null) {
            // The incoming errorCode is not forwarded; the caller always receives 20101 together
            // with the engine's message.
            callback.onError(20101, errorMessage);
        }
        if (outer.bodySegEngine != null) {
            outer.bodySegEngine.release();
            outer.bodySegEngine = null;
        }
        AIProcessEvent.postEvent(false, outer.segmentationName, startTime);
    }

    @Override
    public void onProgress(int progress) {
        if(callback != null) {
            callback.onProgress(progress);
        }
    }
}
