/*
 * Records when cached material data should next be checked, using response header info given as
 * JSON. A single shared instance parses the JSON into a map and turns its expires value, in
 * seconds, into an absolute time formatted as yyyyMMddHHmmss. It then writes that time to
 * KeyValueStore under FILE_KEY with the caller's key. lastModify is read only for the log.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.util.Log;

import com.huawei.hms.videoeditor.sdk.util.DateUtil;
import com.huawei.hms.videoeditor.sdk.util.JsonUtil;
import com.huawei.hms.videoeditor.sdk.util.StringUtil;

import java.util.Map;

/**
 * HttpHeader缓存辅助类
 *
 */
public final class HttpHeaderCache {

    // 定义TAG表示本类的TAG
    private static final String TAG = "HttpHeaderCacheHelp";

    private static final String LAST_MODIFY = "lastModify";

    private static final String EXPIRES = "expires";

    private static final String FILE_KEY = "MaterialsUpdateTime";

    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    // 定义一个单例模式，初始化该类
    private static final HttpHeaderCache instance = new HttpHeaderCache();

    private HttpHeaderCache() {
    }

    /**
     * 本类返回值，提供开放访问
     *
     * @return 单例模式的对象
     */
    public static HttpHeaderCache getInstance() {
        return instance;
    }

    /**
     * http header信息存放本地
     *
     * @param historyVersion 缓存的键
     * @param headerInfoJson json格式的header信息，可包含expires和lastModify字段
     */
    public void saveHeaders(String historyVersion, String headerInfoJson) {
        Log.d(TAG, "doSave ---- begin");// 记录开始日志
        // Null or empty JSON, or a parsed map that is null or empty, stores nothing at all.
        if (!StringUtil.isEmpty(headerInfoJson)) {// 当header信息非空时
            Map<String, Object> headerMap = JsonUtil.fromJson(headerInfoJson, Map.class);// 将传入的json格式字段串转
                                                                                  // 换成Map
            if (headerMap != null && !headerMap.isEmpty()) {// 设置相关条件，若满足则下一步处理，否则跳过
                String lastModify = null;// 定义版本信息
                String expiresTimeStr = null;// 定义过期检查时间
                if (headerMap.containsKey(EXPIRES)) {// 如果Map中包含过期检查字段
                    String expires = String.valueOf(headerMap.get(EXPIRES));
                    int expiresTime = 0;
                    // Any text Integer.parseInt rejects, such as "600.0" or "abc", leaves
                    // expiresTime at 0. The next check then turns it into 1800 seconds, exactly as
                    // an explicit 0 would be.
                    try {
                        expiresTime = Integer.parseInt(expires);// 获得过期检查时间信息
                    } catch (Exception e) {
                        // 解析失败时忽略，使用默认值
                    }

                    Log.i(TAG, "repsonse expires " + expiresTime);
                    if (expiresTime == 0) {
                        expiresTime = 1800;// 未给出时默认1800秒
                    }
                    // The 1000L literal makes the multiplication long, so a large second count
                    // cannot overflow int. For expires 600 the stored time is now plus 600000 ms,
                    // and a negative expires gives a time in the past.
                    long expiresTimeLong = System.currentTimeMillis() + expiresTime * 1000L;// 秒转换成毫秒，获得过期时间点
                    expiresTimeStr = DateUtil.formatTime(expiresTimeLong, DATE_FORMAT);// 检查周期转成YYYY MM DD HH
                                                                              // mm ss的格式进行存放
                }
                if (headerMap.containsKey(LAST_MODIFY)) {// 当包含最后修改信息时
                    lastModify = String.valueOf(headerMap.get(LAST_MODIFY));
                }
                // This runs whether or not expires was present. Without it, expiresTimeStr is
                // still null and null is passed as the value.
                KeyValueStore.putString(FILE_KEY, historyVersion, expiresTimeStr);// 将该信息记录到FILE_KEY中，并设置expiresTimeStr为最后过期的检查时间
                Log.d(TAG, "doSave ---- over : " + lastModify);// 打印最后修改信息
            }
        }
    }

}
