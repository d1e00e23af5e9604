/*
 * Request body for the column list: the inherited app and device info plus a ColumnListEvent in
 * data.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseRequest;

/**
 * ColumnRequest

 */
public class ColumnRequest extends BaseRequest {
    public ColumnListEvent data;

    /**
     * The no-argument form leaves data null.
     */
    public ColumnRequest() {
    }

    public ColumnRequest(ColumnListEvent data) {
        this.data = data;
    }
}
