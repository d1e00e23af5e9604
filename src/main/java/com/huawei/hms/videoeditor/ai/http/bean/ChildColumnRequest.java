/*
 * Request body for one column's contents: the inherited app and device info plus a
 * ChildColumnEvent in data.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseRequest;

/**
 * ChildColumnRequest

 */
public class ChildColumnRequest extends BaseRequest {
    public ChildColumnEvent data;

    /**
     * The no-argument form leaves data null.
     */
    public ChildColumnRequest() {
    }

    public ChildColumnRequest(ChildColumnEvent data) {
        this.data = data;
    }
}
