/*
 * Sends thumbnail and image requests for one asset id to the shared ThumbnailDecodeManager and
 * keeps the thumbnail tasks so they can be cancelled one at a time or together. Image requests are
 * passed straight on and not kept, so cancelAll does not reach them.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEThumbnailCallback;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.ThumbnailDecodeManager;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.ThumbnailDecodeManager.ThumbnailTask;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.ThumbnailRequest;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailEngine {
    private String assetId = null;
    private List<ThumbnailTask> pendingTasks = new ArrayList<>();

    public ThumbnailEngine(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Returns the id of the new task, which interruptThumbnail accepts.
     */
    public String requestThumbnail(int outWidth, int outHeight, int outFormat, int outQuality, long startTime, long endTime,
                                   boolean isClosest, HVEThumbnailCallback cb) {
            ThumbnailRequest param = new ThumbnailRequest();
            param.setStartTime(startTime);
            param.setEndTime(endTime);
            param.setQuality((long) outQuality);
            param.setThumbnailMode(true);
            param.setWidth(outWidth);
            param.setHeight(outHeight);
            // isClosest is inverted here: true turns sync-frame seeking off, false turns it on.
            param.setSeekToSyncFrame(!isClosest);
            ThumbnailTask task = ThumbnailDecodeManager.getInstance().requestThumbnails(assetId, param, cb);
            // Tasks stay in this list until cancelAll, even after they finish or are interrupted.
            pendingTasks.add(task);
            return task.getId();
    }

    public boolean interruptThumbnail(String taskId) {
        if (taskId == null || taskId.isEmpty()) {
            // the id is null or empty
            SmartLog.e("AssetThumbnailEngine", "Interrupt thumbnail get failed : the id is illegal");
            return false;
        }
        boolean executeSuccess = false;
        // Only the first task with a matching id is cancelled; false is returned only for null,
        // empty or unknown ids.
        for (ThumbnailTask task : pendingTasks) {
            if (task.getId().equals(taskId)) {
                SmartLog.i("AssetThumbnailEngine", "Interrupt Thumbnail Id :" + taskId);
                ThumbnailDecodeManager.getInstance().cancel(task);
                executeSuccess = true;
                break;
            }
        }
        return executeSuccess;
    }

    public void requestImage(int output_width, int output_height, long timestamp, String outDir, HuaweiVideoEditor.ImageCallback cb) {
        ThumbnailDecodeManager.getInstance().requestImage(assetId, output_width, output_height, timestamp, outDir, cb);
    }

    /**
     * Cancels every kept task, then empties the list so later interrupts for those ids return
     * false.
     */
    public void cancelAll() {
        for (ThumbnailTask task: pendingTasks) {
            ThumbnailDecodeManager.getInstance().cancel(task);
        }
        pendingTasks.clear();
    }
}
