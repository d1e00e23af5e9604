/*
 * Stand-in for Huawei's video export (com.huawei.hms.videoeditor.sdk: an engine that needs Huawei's
 * licence service, not served on Maven Central). The licence is refused, so every export reports
 * onCompileFailed.
 */
package com.huawei.hms.videoeditor.sdk;

import android.net.Uri;

import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;

public class HVEExportManager {
    /** Error code of an export refused for want of a licence. */
    static final int ERROR_LICENSE = 1;

    public interface HVEExportVideoCallback {
        void onCompileProgress(long time, long duration);

        void onCompileFinished(String path, Uri uri);

        void onCompileFailed(int errorCode, String errorMessage);
    }

    public void exportVideo(HuaweiVideoEditor editor, HVEExportVideoCallback callback, HVEVideoProperty property, String path) {
        callback.onCompileFailed(ERROR_LICENSE, HuaweiVideoEditor.LICENSE_REFUSED);
    }

    /** No export ever runs. */
    public void stopVideoExport() {
    }
}
