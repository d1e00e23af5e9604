/*
 * Stand-in for Huawei's video template service (com.huawei.hms.videoeditor.template: an engine and
 * cloud service that need Huawei's licence, not served on Maven Central). The licence is refused,
 * so every request reports onFail with ERROR_LICENSE, on the main thread.
 */
package com.huawei.hms.videoeditor.template;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class HVETemplateManager {
    /** Error code of a request refused for want of a licence. */
    static final int ERROR_LICENSE = 1;

    private static final HVETemplateManager INSTANCE = new HVETemplateManager();

    public interface HVETemplateInfosCallback {
        void onSuccess(List<HVETemplateInfo> templates, boolean hasMore);

        void onFail(int errorCode);
    }

    public interface HVETemplateProjectCallback {
        void onSuccess(List<HVETemplateElement> elements);

        void onProgress(int progress);

        void onFail(int errorCode);
    }

    public interface HVETemplateProjectPrepareCallback {
        void onSuccess();

        void onProgress(int progress);

        void onFail(int errorCode);
    }

    public static HVETemplateManager getInstance() {
        return INSTANCE;
    }

    public void getTemplateInfos(String columnId, int pageSize, int page, boolean refresh, final HVETemplateInfosCallback callback) {
        refuse(new Runnable() {
            @Override
            public void run() {
                callback.onFail(ERROR_LICENSE);
            }
        });
    }

    public void getTemplateProject(String templateId, final HVETemplateProjectCallback callback) {
        refuse(new Runnable() {
            @Override
            public void run() {
                callback.onFail(ERROR_LICENSE);
            }
        });
    }

    public void prepareTemplateProject(String templateId, final HVETemplateProjectPrepareCallback callback) {
        refuse(new Runnable() {
            @Override
            public void run() {
                callback.onFail(ERROR_LICENSE);
            }
        });
    }

    private static void refuse(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
