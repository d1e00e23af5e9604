/*
 * Names the item to fetch a download address for, by an id and a target id, and can also carry an
 * auth result string. DownloadUrlRequest wraps it as data.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.common.LogBuilder;

/**
 * DownloadUrlEvent

 */
public class DownloadUrlEvent {
    public String authResult;

    public String id;

    public String targetId;

    /**
     * authResult is not set here and stays null until setAuthResult is called.
     */
    public DownloadUrlEvent(String id, String targetId) {
        this.id = id;
        this.targetId = targetId;
    }

    /**
     * getAuth Result

     */
    public String getAuthResult() {
        return this.authResult;
    }

    /**
     * get getId

     */
    public String getId() {
        return this.id;
    }

    /**
     * get Target Id

     */
    public String getTargetId() {
        return this.targetId;
    }

    /**
     * set Auth Result

     */
    public void setAuthResult(String authResult) {
        this.authResult = authResult;
    }

    /**
     * set Id

     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * set Target Id

     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * getString

     */
    @Override
    public String toString() {
        // The log form prints only id and targetId and leaves authResult out; the prefix is
        // spelled DownLoadUrlEvent.
        StringBuilder builder = LogBuilder.begin("DownLoadUrlEvent{id='");
        builder.append(this.id);
        builder.append('\'');
        builder.append(", targetId='");
        builder.append(this.targetId);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
