/*
 * One column of material: its id, name, root type and template name, its picture entries, a
 * content type code and the CutContent items inside it. Accessors only read and write the public
 * fields. As a JsonBean, a clone copies the custom-field map but shares these lists with the
 * original.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.JsonBean;
import com.huawei.hms.videoeditor.ai.common.LogBuilder;

import java.util.List;

/**
 * CutColumn

 */
public class CutColumn extends JsonBean {
    /**
     * columnId
     * String
     * 栏目ID
     */
    public String columnId;

    /**
     * 栏目名称
     */
    public String columnName;

    /**
     * rootType
     * 根类型
     */
    public String rootType;


    /**
     * picture
     * 宫格图信息类型：Pic
     */
    public List<Pic> picture;

    /**
     * Template
     * String
     * 栏目模板名称
     */
    public String template;

    /**
     * content
     * List`CutContent`
     * 栏目内容	参见CutContent结构说明
     */
    public List<CutContent> content;

    /**
     * contentType
     * Int
     * 栏目内容类型
     */
    public int contentType;

    /**
     * get ColumnId

     */
    public String getColumnId() {
        // May be null when the reply carried no id; no default is applied.
        return this.columnId;
    }

    /**
     * get ColumnName

     */
    public String getColumnName() {
        return this.columnName;
    }

    /**
     * get Content
     *

     */
    public List<CutContent> getContent() {
        // Returns the stored list itself, so changes made through it alter this column; it is null
        // until set.
        return this.content;
    }

    /**
     * get ContentType
     *
     * @return int ContentType;
     */
    public int getContentType() {
        // An int field, so an unset value reads as 0.
        return this.contentType;
    }

    /**
     * get PictureList

     */
    public List<Pic> getPicture() {
        // Returns the stored picture list reference, which may be null.
        return this.picture;
    }

    /**
     * get RootType

     */
    public String getRootType() {
        return this.rootType;
    }

    /**
     * get getTemplate

     */
    public String getTemplate() {
        return this.template;
    }

    /**
     * set ColumnId

     */
    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /**
     * set ColumnName

     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * set Content

     */
    public void setContent(List<CutContent> content) {
        // Stores the caller's list without copying, so later changes by the caller show up here.
        this.content = content;
    }

    /**
     * set ContentType

     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * set Picture

     */
    public void setPicture(List<Pic> picture) {
        // Same as setContent: the reference is kept as given.
        this.picture = picture;
    }

    /**
     * set RootType

     */
    public void setRootType(String rootType) {
        this.rootType = rootType;
    }

    /**
     * set Template

     */
    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * getString

     */
    @Override
    public String toString() {
        // Builds a one-line log form of all seven fields in declaration order. The nested picture
        // and content lists print through their elements' toString, so a column with many contents
        // produces a long string. Null fields print as null.
        StringBuilder builder = LogBuilder.begin("CutColumn{columnId='");
        builder.append(this.columnId);
        builder.append('\'');
        builder.append(", columnName='");
        builder.append(this.columnName);
        builder.append('\'');
        builder.append(", rootType='");
        builder.append(this.rootType);
        builder.append('\'');
        builder.append(", picture=");
        builder.append(this.picture);
        builder.append(", template='");
        builder.append(this.template);
        builder.append('\'');
        builder.append(", content=");
        builder.append(this.content);
        builder.append(", contentType=");
        builder.append(this.contentType);
        builder.append('}');
        return builder.toString();
    }
}
