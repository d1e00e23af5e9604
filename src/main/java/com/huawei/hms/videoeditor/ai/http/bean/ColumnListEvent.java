package com.huawei.hms.videoeditor.ai.http.bean;

/**
 * Request body of the column list query
 */
public class ColumnListEvent {
}
