/*
 * Carries a file's size, its SHA-256 value and its type for an upload request. All three fields
 * are Strings, are public and can be changed at any time.
 */
package com.huawei.hms.videoeditor.ai.engine.cloud;

/**
 * Upload file
 */
public class AIUploadRequest {
    /**
     * File size
     */
    public String resourceSize;

    /**
     * SHA-256 value of a material
     */
    public String sha256;

    /**
     * File type
     */
    public String fileType;

    /**
     * The parameter size is stored in resourceSize as text, so a numeric size has to be converted
     * first; for example, 2048 becomes "2048". No argument is checked.
     */
    public AIUploadRequest(String size, String sha256, String fileType) {
        this.resourceSize = size;
        this.sha256 = sha256;
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getResourceSize() {
        return resourceSize;
    }

    public String getSha256() {
        return sha256;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setResourceSize(String resourceSize) {
        this.resourceSize = resourceSize;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }
}
