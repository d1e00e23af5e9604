/*
 * Carries everything needed to fetch one material package: the Android context, source URL,
 * content and category identifiers and names, a key and checksum, and a flag telling whether the
 * download replaces an existing copy. Every field is public and also has a getter and setter.
 * Callers may fill it through the full constructor, through setters after the empty constructor,
 * or by direct field access. Nothing checks or copies the values.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import android.content.Context;

/**
 * Defines the materials download resource event.
 *
 */
public class MaterialsDownloadResourceEvent {
    /**
     * Held as a plain reference, so the event keeps whatever context it was given reachable for as
     * long as the event itself is reachable.
     */
    public Context context;
    public String url;
    public String contentId;
    public int contentType;
    // Category ID of the material package
    public String categoryId;

    // Category name of the material package
    public String categoryName;

    // Name of the material to be downloaded
    public String contentName;

    // Encrypt MD5 key
    public String encryptionKey;

    /**
     * Kept as given; nothing in this class compares it with downloaded data.
     */
    public String checksum;

    /**
     * Exposed through isUpdate() and setUpdate(boolean); the field and the getter share the same
     * name.
     */
    public boolean isUpdate;

    /**
     * Constructor
     */
    public MaterialsDownloadResourceEvent() {

    }

    /**
     * Assigns all ten arguments to the fields of the same name, with no null or range checks;
     * contentType is a bare int whose meaning is left to the caller.
     */
    public MaterialsDownloadResourceEvent(Context context, String url, String contentId, int contentType,
                                          String categoryId, String categoryName, String contentName, String encryptionKey, String checksum, boolean isUpdate) {
        this.context = context;
        this.url = url;
        this.contentId = contentId;
        this.contentType = contentType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.contentName = contentName;
        this.encryptionKey = encryptionKey;
        this.checksum = checksum;
        this.isUpdate = isUpdate;
    }


    public String getCategoryId() {
        return categoryId;
    }


    public String getCategoryName() {
        return categoryName;
    }


    public String getChecksum() {
        return checksum;
    }


    public String getContentId() {
        return contentId;
    }


    public String getContentName() {
        return contentName;
    }


    public int getContentType() {
        return contentType;
    }


    public Context getContext() {
        return context;
    }


    public String getEncryptionKey() {
        return encryptionKey;
    }


    public String getUrl() {
        return url;
    }


    public boolean isUpdate() {
        return isUpdate;
    }


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }


    public void setContentId(String contentId) {
        this.contentId = contentId;
    }


    public void setContentName(String contentName) {
        this.contentName = contentName;
    }


    public void setContentType(int contentType) {
        this.contentType = contentType;
    }


    public void setContext(Context context) {
        this.context = context;
    }


    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }


    public void setUpdate(boolean update) {
        isUpdate = update;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order. String fields are wrapped in single quotes,
        // while context, contentType and isUpdate are printed bare. A null string field appears as
        // 'null'.
        return "MaterialsDownloadResourceEvent{" +
                "context=" + context +
                ", url='" + url + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentType=" + contentType +
                ", categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", contentName='" + contentName + '\'' +
                ", encryptionKey='" + encryptionKey + '\'' +
                ", checksum='" + checksum + '\'' +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
