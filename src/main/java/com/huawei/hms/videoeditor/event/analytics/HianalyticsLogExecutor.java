/*
 * Forwards analytics events to HmsHiAnalyticsUtils through one eagerly created shared instance.
 * initialize must run first, with a context and at least one service URL. It passes the first URL,
 * plus the collector URL from the ML application's AppInfo, to the analytics init. postEvent then
 * records and immediately reports each event, unless HVEOmHaManager marks reporting as closed.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.content.Context;

import com.huawei.hms.hatool.HmsHiAnalyticsUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.videoeditor.event.HVEOmHaManager;

import java.util.LinkedHashMap;
import java.util.List;

public class HianalyticsLogExecutor {
    public static volatile HianalyticsLogExecutor instance = new HianalyticsLogExecutor();

    /**
     * Returns false without initializing when the context is null or the URL list is null or
     * empty. Only the first URL is used.
     */
    public boolean initialize(Context context, List<String> haServiceUrls) {
        if (context == null || haServiceUrls == null || haServiceUrls.isEmpty()) {
            LogUtil.logError("HaLogExecutor", "HianalyticsLogExecutor executeInitialize failed, context or haServiceUrls is empty.");
            return false;
        }
        AppInfo appInfo = DeviceUtil.getAppInfo(context, MLApplication.getInstance().toBundle());
        HmsHiAnalyticsUtils.init(context, false, false, false, haServiceUrls.get(0), appInfo.collectorUrl);
        LogUtil.logNoop("HaLogExecutor", "HianalyticsLogExecutor executeInitialize init success");
        return true;
    }

    public void postEvent(int type, String eventID, LinkedHashMap<String, String> mapValue) {
        // logNoop discards its message, so this trace produces no output.
        LogUtil.logNoop("HaLogExecutor", "type " + type + "eventId " + eventID + " mapValue:" + mapValue);
        // An exception from the closed check or from either analytics call is logged rather than
        // passed to the caller.
        try {
            if (HVEOmHaManager.Holder.INSTANCE.getClosed()) {
                LogUtil.logWarn("HaLogExecutor", "om ha is closed.");
                return;
            }
            HmsHiAnalyticsUtils.onEvent(type, eventID, mapValue);
            HmsHiAnalyticsUtils.onReport();
        } catch (Exception e) {
            LogUtil.logError("HaLogExecutor", TextBuilderUtil.createBuilder("postEvent error:").append(e.getMessage()).toString());
        }
    }
}
