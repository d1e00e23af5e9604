/*
 * Handles replies to a column-content request, giving materials to the caller and re-issuing the
 * request with data source 1003 when a reply is empty, stale or failed. Two counters cap the
 * retries, one for errors and one for empty or refresh replies, and a timestamp store keyed by
 * event strings judges staleness against a ten-minute window. setRequest must be called before
 * replies arrive, because retries and all success delivery go through the weakly held request; if
 * it is unset or collected, a non-null reply produces no callback. needUpdate links a refresh to
 * its later reply, which goes to onUpdate instead of onFinish.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpEvent;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpResponse;
import com.huawei.hms.videoeditor.materials.HVEMaterialsResponseCallback;
import com.huawei.hms.videoeditor.materials.MaterialsCutContent;
import com.huawei.hms.videoeditor.materials.MaterialsCutContentResponse;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorCodeEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columncontent.ColumnContentListEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columncontent.ColumnContentListReq;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columncontent.ColumnContentListResp;
import com.huawei.hms.videoeditor.sdk.materials.network.utils.DataConvert;
import com.huawei.hms.videoeditor.sdk.util.KeyValueStore;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChildColumnCallback implements HttpCallBackListener {
    private HVEMaterialsResponseCallback<MaterialsCutContentResponse> callback;

    private WeakReference<ColumnContentListReq> requestRef;

    /**
     * Each counter is tested before its post-increment, so values 0 and 1 pass and the third hit,
     * at value 2, stops: at most two re-requests per counter.
     */
    private final int MAX_REQUEST_TIMES = 2;

    /**
     * Index 0 counts error retries in onError; index 1 counts re-requests from onComplete, both
     * after empty replies and for stale refreshes.
     */
    private final int[] mRequestTimes = {0, 0};

    /**
     * Key of the first event, fixed at construction; its stored time decides staleness for every
     * later non-empty reply.
     */
    private String firstCacheKey;

    /**
     * Set when a stale result was delivered and a refresh was sent, so that the refresh's reply
     * goes to onUpdate.
     */
    private final boolean[] needUpdate = {false};
    private KeyValueStore timeCache;

    public ChildColumnCallback(KeyValueStore timeCache,
                               HVEMaterialsResponseCallback<MaterialsCutContentResponse> callback,
                               ColumnContentListEvent columnContentListEvent) {
        this.timeCache = timeCache;
        this.callback = callback;
        this.firstCacheKey = ScriptableEffectStore.getInstance().generateKey(columnContentListEvent.toString());
    }

    public void setRequest(ColumnContentListReq columnContentListReq) {
        this.requestRef = new WeakReference<>(columnContentListReq);
    }

    @Override
    public void onComplete(HttpEvent httpEvent, HttpResponse httpResponse) {
        ColumnContentListEvent columnContentListEvent = (ColumnContentListEvent) httpEvent;
        ColumnContentListResp response = (ColumnContentListResp) httpResponse;
        LogHelper.logInfo("onComplete: ", response, "ChildColumnReq");
        if (response == null) {
            SmartLog.e("ChildColumnReq", "response is null");
            callback.onError(new MaterialsException("cutContent is null", 14L));
        } else {
            FlagStore.getInstance().onEnabledChanged(response.isFromNetWork());
            MaterialsCutContentResponse materialsCutContentResponse = DataConvert.templateResp2templateResponse(response);
            List<MaterialsCutContent> materialsCutContents = materialsCutContentResponse.getCutContents();
            if (requestRef != null) {
                ColumnContentListReq request = requestRef.get();
                if (request != null) {
                    // An empty list is retried until counter 1 is spent; after that the empty
                    // response is delivered as final.
                    if (materialsCutContents.isEmpty()) {
                        if (mRequestTimes[1]++ >= MAX_REQUEST_TIMES) {
                            callback.onFinish(materialsCutContentResponse);
                        } else {
                            // The data source is changed before the key is built, so the timestamp
                            // is stored under the key of the changed event.
                            columnContentListEvent.setDataFrom(1003);
                            String cacheKey = ScriptableEffectStore.getInstance().generateKey(columnContentListEvent.toString());
                            request.columnContentReqAsync(columnContentListEvent);
                            timeCache.putLong(cacheKey, System.currentTimeMillis());
                        }
                    } else {
                        SmartLog.d("ChildColumnReq", LogHelper.newBuilder("columnId is: ").append(columnContentListEvent.getColumnId())
                                .append("; materialsCutContents value is : ").append(materialsCutContents.size()).toString());
                        // A missing timestamp reads as -1, so the very first reply counts as
                        // stale: the result is delivered, then refreshed if retries remain.
                        // Example: stored 1,000,000 ms, now 1,700,000 ms, difference 700,000 >
                        // 600,000, so the reply is stale.
                        if (System.currentTimeMillis() - timeCache.getLong(firstCacheKey, -1L) > 600000L) {
                            this.callback.onFinish(materialsCutContentResponse);
                            if (mRequestTimes[1]++ < MAX_REQUEST_TIMES) {
                                columnContentListEvent.setDataFrom(1003);
                                String cacheKey = ScriptableEffectStore.getInstance().generateKey(columnContentListEvent.toString());
                                request.columnContentReqAsync(columnContentListEvent);
                                needUpdate[0] = true;
                                timeCache.putLong(cacheKey, System.currentTimeMillis());
                                // Resetting the first key's time makes the refresh reply look
                                // fresh, so it reaches the onUpdate branch.
                                timeCache.putLong(firstCacheKey, System.currentTimeMillis());
                            }
                        } else if (needUpdate[0]) {
                            this.callback.onUpdate(materialsCutContentResponse);
                            needUpdate[0] = false;
                        } else {
                            this.callback.onFinish(materialsCutContentResponse);
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onError(HttpEvent httpEvent, long statusCode, String errorMessage) {
        ColumnContentListEvent columnContentListEvent = (ColumnContentListEvent) httpEvent;
        SmartLog.e("ChildColumnReq", "materials lists return error: " + statusCode);
        // This status code skips retries and is reported at once with code 7.
        if (statusCode == 104003L) {
            callback.onError(new MaterialsException(errorMessage, 7L));
            SmartLog.e("ChildColumnReq", "materials lists return errorMsg: " + errorMessage);
            ErrorCodeEvent.postEvent(String.valueOf(statusCode));
        } else if (mRequestTimes[0]++ >= MAX_REQUEST_TIMES) {
            callback.onError(new MaterialsException(errorMessage, 2L));
            ErrorCodeEvent.postEvent(String.valueOf(statusCode));
        } else {
            columnContentListEvent.setDataFrom(1003);
            String cacheKey = ScriptableEffectStore.getInstance().generateKey(columnContentListEvent.toString());
            // With no live request the retry is dropped, and the caller gets no callback for this
            // error.
            if (requestRef != null) {
                ColumnContentListReq request = requestRef.get();
                if (request != null) {
                    request.columnContentReqAsync(columnContentListEvent);
                    timeCache.putLong(cacheKey, System.currentTimeMillis());
                    SmartLog.d("ChildColumnReq", "columnContentListEvent value is : " + columnContentListEvent);
                }
            }
        }

    }
}
