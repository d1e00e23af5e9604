/*
 * Cloud reply carrying a list of CutColumn entries on top of BaseCloudResp's code, message and raw
 * data.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.BaseCloudResp;
import com.huawei.hms.videoeditor.ai.common.LogBuilder;

import java.util.List;

/**
 * ColumnListResp

 */
public class ColumnListResp extends BaseCloudResp {
    /**
     * cutColumnList
     * List`CutColumn`
     * 栏目信息
     */
    public List<CutColumn> cutColumnList;

    /**
     * get cutColumnList

     */
    public List<CutColumn> getCutColumnList() {
        return this.cutColumnList;
    }

    /**
     * set cut Column List

     */
    public void setCutColumnList(List<CutColumn> cutColumnList) {
        this.cutColumnList = cutColumnList;
    }

    /**
     * get String

     */
    @Override
    public String toString() {
        // The log prefix is GetColumnListResp. Each column prints through CutColumn.toString,
        // which in turn nests its own content list.
        StringBuilder sb = LogBuilder.begin("GetColumnListResp{cutColumnList=");
        sb.append(this.cutColumnList);
        sb.append('}');
        return sb.toString();
    }
}
