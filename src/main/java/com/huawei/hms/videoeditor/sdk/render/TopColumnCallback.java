/*
 * Handles replies to a top-level column-list request. It gives converted column info to the
 * caller, posts per-column request events, and re-issues the request with data source 1003 when a
 * reply is empty, stale or failed. Two counters cap retries on errors and on empty replies, and
 * timestamps in a key-value store, keyed by event strings, mark replies older than ten minutes as
 * stale. setRequest must come before replies, because every retry and every success delivery goes
 * through the weakly held request; without it, a non-null reply only posts analytics. needUpdate
 * sends the reply to a stale refresh through onUpdate.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpCallBackListener;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpEvent;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpResponse;
import com.huawei.hms.videoeditor.materials.HVEMaterialsResponseCallback;
import com.huawei.hms.videoeditor.materials.HVETopColumnResponse;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ColumnRequestEvent;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorCodeEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columnlist.ColumnListEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columnlist.ColumnListReq;
import com.huawei.hms.videoeditor.sdk.materials.network.inner.resp.material.columnlist.ColumnListResp;
import com.huawei.hms.videoeditor.sdk.materials.network.utils.DataConvert;
import com.huawei.hms.videoeditor.sdk.util.KeyValueStore;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;

public class TopColumnCallback implements HttpCallBackListener {
    private HVEMaterialsResponseCallback<HVETopColumnResponse> callback;
    private WeakReference<ColumnListReq> requestRef;
    /**
     * Counters are tested before their post-increment, so two retries are sent and the third hit
     * ends the sequence.
     */
    private final int MAX_REQUEST_TIMES = 2;
    /**
     * Index 0 counts error retries and index 1 counts retries after empty replies; stale refreshes
     * touch neither.
     */
    private final int[] mRequestTimes = {0, 0};
    /**
     * Set once at construction, and every ColumnRequestEvent reports against it, retries included.
     */
    private long startTime;

    /**
     * Replaced by the key of each re-issued event, so staleness is judged against the latest
     * request sent.
     */
    private String eventCacheKey;

    private KeyValueStore timeCache;

    private final boolean[] needUpdate={false};

    public TopColumnCallback(KeyValueStore timeCache, HVEMaterialsResponseCallback<HVETopColumnResponse> callback, ColumnListEvent columnListEvent) {
        this.timeCache=timeCache;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        this.eventCacheKey = ScriptableEffectStore.getInstance().generateKey(columnListEvent.toString());
    }

    public void setRequest(ColumnListReq columnListReq){
        this.requestRef = new WeakReference<>(columnListReq);
    }

    @Override
    public void onComplete(HttpEvent httpEvent, HttpResponse httpResponse) {
        ColumnListEvent columnListEvent = (ColumnListEvent) httpEvent;
        ColumnListResp response = (ColumnListResp) httpResponse;
        SmartLog.d("TopColumnReq", "columnListEvent value is : " + columnListEvent);
        SmartLog.d("TopColumnReq", "columnListResp value is : " + response);
        if (response == null) {
            SmartLog.e("TopColumnReq", "response is null");
            callback.onError(new MaterialsException("father column result is null", 14L));
            ErrorCodeEvent.postEvent(String.valueOf(14));
            // Posts one failure event per requested id, with code 14.
            for (String id : columnListEvent.getIdList()) {
                ColumnRequestEvent.postEvent(startTime, id, false, 14L);
            }
        } else {
            FlagStore.getInstance().setEnabled(response.isFromNetWork());
            if (columnListEvent.getIdList() != null) {
                for (String id : columnListEvent.getIdList()) {
                    ColumnRequestEvent.postEvent(startTime, id, true, 0L);
                }
            }
            if (requestRef != null) {
                ColumnListReq request = requestRef.get();
                if (request != null) {
                    HVETopColumnResponse topColumnResponse = DataConvert.columnResp2TopColumnResponse(response);
                    if (topColumnResponse.getColumnInfos().isEmpty()) {
                        SmartLog.w("TopColumnReq", "onComplete topColumn is empty");
                        // Empty replies retry with source 1003 until counter 1 is spent; then the
                        // empty response is delivered as final.
                        if (mRequestTimes[1]++ >= MAX_REQUEST_TIMES) {
                            callback.onFinish(topColumnResponse);
                        } else {
                            columnListEvent.setDataFrom(1003);
                            this.eventCacheKey=ScriptableEffectStore.getInstance().generateKey(columnListEvent.toString());
                            request.columnListReqAsync(columnListEvent);
                            timeCache.putLong(eventCacheKey, System.currentTimeMillis());

                            SmartLog.d("TopColumnReq", "queryColumnListEvent value is : " + request);
                        }
                    } else {
                        // A missing timestamp reads as -1, which makes the first reply stale.
                        // Example: stored 2,000,000 ms, now 2,650,000 ms, difference 650,000 >
                        // 600,000, so the data is delivered and a refresh is sent.
                        if(System.currentTimeMillis()-timeCache.getLong(eventCacheKey, -1L)>600000L) {
                            this.callback.onFinish(topColumnResponse);
                            columnListEvent.setDataFrom(1003);
                            this.eventCacheKey=ScriptableEffectStore.getInstance().generateKey(columnListEvent.toString());
                            // This refresh is not limited by either counter; its reply will look
                            // fresh because the new key's time is set just below.
                            request.columnListReqAsync(columnListEvent);
                            needUpdate[0] = true;
                            timeCache.putLong(eventCacheKey, System.currentTimeMillis());

                        } else if(needUpdate[0]){
                            // Reply to the refresh: it is delivered as an update, and the flag is
                            // cleared so later replies finish normally.
                            this.callback.onUpdate(topColumnResponse);
                            needUpdate[0] = false;
                        }else {
                            this.callback.onFinish(topColumnResponse);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(HttpEvent httpEvent, long statusCode, String errorMessage) {
        ColumnListEvent columnListEvent = (ColumnListEvent) httpEvent;
        SmartLog.e("TopColumnReq", "column lists return error: " + statusCode);

        // Errors retry twice; the third reports code 2 and posts one failure event per id with the
        // status code.
        if (mRequestTimes[0]++ >= MAX_REQUEST_TIMES) {
            callback.onError(new MaterialsException(errorMessage, 2L));
            ErrorCodeEvent.postEvent(String.valueOf(statusCode));
            if (columnListEvent != null && columnListEvent.getIdList() != null) {
                for (String id : columnListEvent.getIdList()) {
                    ColumnRequestEvent.postEvent(startTime, id, false, statusCode);
                }
            }
        } else {
            columnListEvent.setDataFrom(1003);
            this.eventCacheKey=ScriptableEffectStore.getInstance().generateKey(columnListEvent.toString());
            // Without a live request the retry is dropped, and no callback reaches the caller.
            if (requestRef != null) {
                ColumnListReq request = requestRef.get();
                if (request != null) {
                    request.columnListReqAsync(columnListEvent);
                    timeCache.putLong(eventCacheKey, System.currentTimeMillis());
                    SmartLog.i("TopColumnReq", "queryColumnListEvent value is : " + columnListEvent);
                }
            }
        }

    }
}
