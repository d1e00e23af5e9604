package com.huawei.hms.videoeditor.ai.http.base;

import com.huawei.hms.videoeditor.ai.common.AppLogger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * Inner Response

 */
public abstract class InnerResponse {
    /**
     * bodyByteSize counts UTF-8 bytes and bodySize counts UTF-16 chars, so the two differ for
     * non-ASCII text. For example, "é" gives 1 char but 2 bytes.
     */
    public int bodyByteSize;

    public long bodySize;

    public boolean isFromNetWork = false;

    public long mCacheTime;

    /**
     * Created lazily by addMoreMsg, so it stays null until the first entry is added.
     */
    public HashMap<String, Object> moreMsg;

    public List<String> strategyIds;

    /**
     * add More Msg

     */
    public void addMoreMsg(String key, Object value) {
        if (this.moreMsg == null) {
            this.moreMsg = new HashMap<>();
        }
        this.moreMsg.put(key, value);
    }

    /**
     * get Body Byte Size

     */
    public int getBodyByteSize() {
        return this.bodyByteSize;
    }

    /**
     * get Body Size

     */
    public long getBodySize() {
        return this.bodySize;
    }

    /**
     * get Cache Time

     */
    public long getCacheTime() {
        return this.mCacheTime;
    }

    /**
     * get More Msg

     */
    public Object getMoreMsg(String key) {
        // A missing map and a missing key both return null, so callers cannot tell them apart.
        HashMap<String, Object> moreMsg = this.moreMsg;
        if (moreMsg == null) {
            return null;
        }
        return moreMsg.get(key);
    }

    /**
     * get Strategy Ids

     */
    public List<String> getStrategyIds() {
        return this.strategyIds;
    }

    /**
     * is From Net Work

     */
    public boolean isFromNetWork() {
        return this.isFromNetWork;
    }

    /**
     * get Response Result Code
     *
     * @return String
     */
    public abstract String getResponseResultCode();

    /**
     * get Response Result Msg
     *
     * @return String
     */
    public abstract String getResponseResultMsg();

    /**
     * is Need Response Cache

     */
    public abstract boolean isNeedResponseCache();

    /**
     * is Resp Occur Error
     *
     * @return boolean
     */
    public boolean isRespOccurError() {
        // Defaults to false. Subclasses that can detect an error state are expected to override
        // it.
        return false;
    }

    /**
     * is Response Haves Last Modify
     *
     * @return boolean
     */
    public abstract boolean isResponseHavelastModify();

    /**
     * is Response Success
     *
     * @return boolean
     */
    public abstract boolean isResponseSuccess();

    /**
     * safe SetBody Size
     */
    public void safeSetBodySize(String body) {
        // A null body sets both sizes to 0.
        long size;
        if (body == null) {
            size = 0L;
        } else {
            size = body.length();
        }
        this.bodySize = size;
        byte[] bytes;
        if (body == null) {
            bytes = new byte[0];
        } else {
            try {
                bytes = body.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                AppLogger.error("CharsetUtils", "stringAsBytes:", e);
                bytes = new byte[0];
            }
        }
        this.bodyByteSize = bytes.length;
    }

    /**
     * set Body Byte Size
     */
    public void setBodyByteSize(int bodyByteSize) {
        this.bodyByteSize = bodyByteSize;
    }

    /**
     * set Body Size
     *
     * @param bodySize long body size
     */
    public void setBodySize(long bodySize) {
        this.bodySize = bodySize;
    }

    /**
     * set Cache Time
     *
     * @param cacheTime long
     */
    public void setCacheTime(long cacheTime) {
        this.mCacheTime = cacheTime;
    }

    /**
     * set From Net Work

     */
    public void setFromNetWork(boolean isFromNetWork) {
        this.isFromNetWork = isFromNetWork;
    }

    /**
     * set Strategy Ids

     */
    public void setStrategyIds(List<String> strategyIds) {
        this.strategyIds = strategyIds;
    }
}
