/*
 * HTTP client that answers an event from its cache, from a built "not expired" reply, or from the
 * network, and may store network replies in a file cache. The event's converter turns the event
 * into a request and the raw text reply into a response. The event's data-source code picks the
 * path. With 1001 the cache is read first. With 1002 the call may return early when a stored
 * materials update time lies in the future. Every other case goes to the network. Delay marks are
 * recorded at each stage.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.NetworkException;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpAccessor;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpCall;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpEvent;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpResponse;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.IMessageConverter;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.HttpRequest;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.HttpTransport;
import com.huawei.hms.videoeditor.sdk.thread.TaskExecutor;
import com.huawei.hms.videoeditor.sdk.util.DateUtil;
import com.huawei.hms.videoeditor.sdk.util.HwJsonObjectUtil;
import com.huawei.hms.videoeditor.sdk.util.StorageUtils;

import java.io.File;
import java.io.IOException;

public class CachingHttpClient extends HttpTaskBase<HttpEvent, HttpResponse, HttpRequest, String> {
    private boolean keepAlive = true;

    public CachingHttpClient(IMessageConverter<HttpEvent, HttpResponse, HttpRequest, String> converter) {
        super(new HttpAccessor(), converter);
    }

    @Override
    public HttpResponse execute(HttpEvent event) throws IOException, NetworkException {
        // Without a converter neither the request nor the response can be built, so the call fails
        // before any work.
        IMessageConverter<HttpEvent, HttpResponse, HttpRequest, String> converter = getConverter();
        if (converter == null) {
            throw new IOException("No message converter!");
        }

        DelayRecorder delayRecorder = DelayRecorder.create(event.getDelayAnalyzer());
        HttpRequest req = converter.convertEvent(event);
        delayRecorder.record("fin_req_cnvt_poit");

        int dataFrom = event.getDataFrom();
        String cacheKey = req.getCacheKey();
        // Cache-first path. A request that is not cacheable is an error here, and a failed cache
        // read is rethrown as IOException. A null cached response falls through to the later
        // checks and the network.
        if (dataFrom == 1001) {
            long cacheTime = getCacheExpiry(cacheKey);
            if (req.isNeedCache()) {
                HttpResponse resp;
                try {
                    Log.i("HttpClient", event.getInterfaceName() + " load from cache.");
                    CacheConfig cacheConfig = event.getDelayAnalyzer();
                    HttpCacheLoader<HttpResponse> loader = new HttpCacheLoader<>(req, cacheConfig);
                    resp = loader.loadCachedResponse(getConverter());
                } catch (Exception e) {
                    Log.e("HttpClient", "Http-CacheException " + event.getEventId(), e);
                    throw new IOException("read cache exception!");
                }
                if (resp != null) {
                    // Cached replies are stamped with the expiry derived from the materials update
                    // time, not the read time, and are marked as not from the network.
                    resp.setCacheTime(cacheTime);
                    resp.setFromNetWork(false);
                    return resp;
                }
            } else {
                throw new IOException("This request is not a cached request! " + event.getEventId());
            }
        }

        if (dataFrom == 1002 && cacheKey != null) {
            CacheInitializer.init();
            CacheStore cacheStore = CacheManager2.getInstance().getStore();
            File file = cacheStore.getFile(cacheKey);
            // The stored update time is checked only when a cached copy already exists. Otherwise
            // the request goes to the network.
            if (file.exists()) {
                String cacheExpires;
                if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(
                        cacheExpires = KeyValueStore.get("MaterialsUpdateTime", String.valueOf(-1L), null))) {
                    cacheExpires = String.valueOf(-1L);
                }

                long cacheTime = getCacheExpiry(cacheKey);
                String curTime = DateUtil.format(System.currentTimeMillis(), "yyyyMMddHHmmss");

                Log.i("HttpClient", event.getInterfaceName() + " cacheExpires: " + cacheExpires + ", curTime: "
                        + curTime);

                // This is a plain string comparison against the yyyyMMddHHmmss clock. The default
                // "-1" sorts before any string of digits, so a missing update time always asks for
                // live data. A stored time later than now returns the built reply below.
                if (cacheExpires == null || curTime == null || cacheExpires.compareTo(curTime) <= 0) {
                    // request live materials
                } else {
                    String errorCode = String.valueOf(900007);
                    Log.w("HttpClient", event.getInterfaceName() + " request is not expired, errorCode = " + errorCode);
                    delayRecorder.record("recv_resp_poit");
                    HwJsonObjectUtil json = new HwJsonObjectUtil();
                    json.put("retCode", errorCode);
                    // The built reply carries only retCode and has zero body size. It is marked as
                    // from the network, although no request was sent.
                    HttpResponse resp = converter.convertResp(json.toString());
                    resp.setCacheTime(cacheTime);
                    resp.setBodySize(0L);
                    resp.setBodyByteSize(0);
                    delayRecorder.record("fin_msg_cnvt");
                    resp.setFromNetWork(true);
                    return resp;
                }
            }
        }

        // The network is checked only after both cache paths, so cached and built replies work
        // offline.
        if (!NetworkChecker.isNetworkAvailable()) {
            throw new NetworkException(-4, "No network");
        }

        HttpTransport transport = getAccessor();
        if (transport == null) {
            // getAccessor returns the HttpAccessor given in the constructor. A new transport is
            // made only when it is null.
            transport = new HttpTransport();
        }

        req.setDelayAnalyzer(event.getDelayAnalyzer());
        HttpCall<String> call = new HttpCall<>(req, transport);
        call.setKeepAlive(keepAlive);
        String semiResp = call.execute(new TextBody());
        delayRecorder.record("recv_resp_poit");
        HttpResponse resp = converter.convertResp(semiResp);
        converter.checkResp(event, resp);

        resp.setCacheTime(System.currentTimeMillis());
        resp.safeSetBodySize(semiResp);
        resp.setFromNetWork(true);
        delayRecorder.record("fin_msg_cnvt");

        // A reply is written to the cache only when isNeedResponseCache returns false, the request
        // asks for caching, the reply reports success and a cache key exists. Any exception in
        // this block is logged, and the response is still returned.
        if (!resp.isNeedResponseCache()) {
            try {
                if (req.isNeedCache() && resp.isResponseSuccess()) {
                    Log.i("HttpCache", "try to cache response.");
                    String rkey = req.getCacheKey();
                    if (rkey != null) {
                        CacheStore cacheStore = CacheManager2.getInstance().getStore();
                        File file = cacheStore.getFile(rkey);
                        int responseSize = semiResp.length();
                        // The limit counts characters. A 5,000,000-character reply is cached after
                        // a free-space check for 5,001,024, while 5,242,880 or more is skipped.
                        if (responseSize >= 5242880) {
                            Log.w("HttpCache", "responseSize:" + responseSize
                                    + " is equal or greater than MAX_FILE_SIZE:5242880, do not cache this response.");
                        } else {
                            responseSize += 1024;
                            boolean hasEnoughSpace = StorageUtils.hasEnoughSpace(responseSize);
                            if (hasEnoughSpace) {
                                // The file write runs on the task executor, so the response may
                                // return before the file exists. The headers are saved on this
                                // thread.
                                TaskExecutor.execute(
                                        new HttpCacheWriter(semiResp, file, req.isNeedEncryptCache()));
                                HttpHeaderCache.getInstance().saveHeaders(rkey, semiResp);
                            } else {
                                Log.w("HttpCache", "no enough space to cache response.");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("HttpCache", "error in cache saving.", e);
            }
        }
        return resp;
    }

    // Materials update time minus half an hour, never below zero.
    private long getCacheExpiry(String cacheKey) {
        String cacheExpires;
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(
                cacheExpires = KeyValueStore.get("MaterialsUpdateTime", String.valueOf(-1L), null))) {
            cacheExpires = String.valueOf(-1L);
        }
        // This uses the same key guard and "-1" default as the 1002 path. A parsed time T gives T
        // - 1800000 ms, and any result at or below zero gives 0.
        long cacheTime = DateUtil.parse(cacheExpires);
        long expiry = cacheTime - 1800000L;
        return expiry <= 0 ? 0L : expiry;
    }
}
