/*
 * Carries the parameters for fetching one column's contents page by page: the column id, a start
 * offset, a page size and the isForceNetwork flag. ChildColumnRequest wraps it as its data field.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.common.LogBuilder;

/**
 * ChildColumnEvent

 */
public class ChildColumnEvent {
    public String columnId;

    public int count;

    public boolean isForceNetwork;

    public int offset;

    /**
     * The arguments are stored without checks, so a negative offset or count passes through as
     * given.
     */
    public ChildColumnEvent(String columnId, int offset, int count, boolean isForceNetwork) {
        this.columnId = columnId;
        this.offset = offset;
        this.count = count;
        this.isForceNetwork = isForceNetwork;
    }

    /**
     * get Column Id

     */
    public String getColumnId() {
        return this.columnId;
    }

    /**
     * get Count

     */
    public int getCount() {
        return this.count;
    }

    /**
     * get Offset

     */
    public int getOffset() {
        return this.offset;
    }

    /**
     * is Force Network

     */
    public boolean isForceNetwork() {
        return this.isForceNetwork;
    }

    /**
     * get String

     */
    @Override
    public String toString() {
        // The log prefix reads MaterialsCutContentEvent, not the class name. For example, columnId
        // "a", offset 0, count 20 and false print as MaterialsCutContentEvent{columnId='a',
        // offset=0, count=20, isForceNetwork=false}.
        StringBuilder builder = LogBuilder.begin("MaterialsCutContentEvent{columnId='");
        builder.append(this.columnId);
        builder.append('\'');
        builder.append(", offset=");
        builder.append(this.offset);
        builder.append(", count=");
        builder.append(this.count);
        builder.append(", isForceNetwork=");
        builder.append(this.isForceNetwork);
        builder.append('}');
        return builder.toString();
    }
}
