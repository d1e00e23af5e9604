/*
 * Cloud reply to a download request, carrying the address, a key, a checksum and an update time on
 * top of BaseCloudResp's result code and message. The four fields are plain strings with no
 * checks. Whether the reply succeeded is decided only by isResponseSuccess comparing the code with
 * "0", whatever these fields hold.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseCloudResp;
import com.huawei.hms.videoeditor.ai.common.LogBuilder;

/**
 * DownloadUrlResp

 */
public class DownloadUrlResp extends BaseCloudResp {
    /**
     * downloadUrl
     *  String
     * 下载地址
     */
    public String downloadUrl;

    /**
     *  key
     *  String
     *  密钥key
     */
    public String key;

    /**
     * checksum
     * String
     * 校验和
     */
    public String checksum;

    /**
     * updateTime
     * String
     * 上次更新时间
     */
    public String updateTime;

    /**
     * get checksum

     */
    public String getChecksum() {
        // Returns the real checksum; only toString masks it.
        return this.checksum;
    }

    /**
     * get DownloadUrl

     */
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    /**
     * get Key

     */
    public String getKey() {
        // Returns the raw key; only toString masks it.
        return this.key;
    }

    /**
     * get UpdateTime

     */
    public String getUpdateTime() {
        return this.updateTime;
    }

    /**
     * set Checksum

     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * setDownload Url

     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * set Key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * set UpdateTime

     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * get String
     *
     * @return String
     */
    @Override
    public String toString() {
        // The log form shows downloadUrl and updateTime but replaces key and checksum with a fixed
        // *** mask, so those values never appear in the text. The prefix is spelled
        // DownLoadUrlResp.
        StringBuilder str = LogBuilder.begin("DownLoadUrlResp{downloadUrl='");
        str.append(this.downloadUrl);
        str.append('\'');
        str.append(", key='***");
        str.append('\'');
        str.append(", checksum='***");
        str.append('\'');
        str.append(", updateTime='");
        str.append(this.updateTime);
        str.append('\'');
        str.append('}');
        return str.toString();
    }
}
