package com.huawei.hms.videoeditor.ai.http.download;

/**
 * Facts of a finished download
 */
public class DownloadInfo {
}
