/*
 * Cloud reply holding one page of CutContent items and a hasNextPage marker; the success code,
 * message and raw data come from BaseCloudResp.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseCloudResp;
import com.huawei.hms.videoeditor.ai.common.LogBuilder;

import java.util.List;

/**
 * ColumnContentListResp

 */
public class ColumnContentListResp extends BaseCloudResp {
    /**
     * content
     * List`CutContent`
     */
    public List<CutContent> contentList;

    /**
     * hasNextPage
     * int
     * 是否有更多
     */
    public int hasNextPage;

    /**
     * get content List

     */
    public List<CutContent> getContentList() {
        // Returns the list itself, not a copy, so changes made by the caller alter this response;
        // it stays null until set.
        return this.contentList;
    }

    /**
     * get HasNextPage
     *
     */
    public int getHasNextPage() {
        return this.hasNextPage;
    }

    /**
     * set contentList

     */
    public void setContentList(List<CutContent> contentList) {
        this.contentList = contentList;
    }

    /**
     * set HasNextPage

     */
    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * get String

     */
    @Override
    public String toString() {
        // The log prefix is CutContentResp, not the class name. The list prints through each
        // CutContent's own toString, which masks checksum and key.
        StringBuilder builder = LogBuilder.begin("CutContentResp{contentList=");
        builder.append(this.contentList);
        builder.append(", hasNextPage=");
        builder.append(this.hasNextPage);
        builder.append('}');
        return builder.toString();
    }
}
