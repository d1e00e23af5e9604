/*
 * Request body asking for a download address: the inherited app and device info plus the
 * DownloadUrlEvent in data.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseRequest;

/**
 * DownloadUrlRequest

 */
public class DownloadUrlRequest extends BaseRequest {
    public DownloadUrlEvent data;

    public DownloadUrlRequest(DownloadUrlEvent data) {
        this.data = data;
    }
}
