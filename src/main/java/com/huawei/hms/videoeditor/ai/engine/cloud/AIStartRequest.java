/*
 * Carries the file ID and the material ID that start an asynchronous AI task. Both fields are
 * public and mutable, and their setters add no validation.
 */
package com.huawei.hms.videoeditor.ai.engine.cloud;

/**
 * Startup template in the asynchronous AI service
 */
public class AIStartRequest {
    /**
     * File ID
     */
    public String fileId;

    /**
     * Material ID
     */
    public int materialId;

    /**
     * Stores both values as given; a null fileId is accepted.
     */
    public AIStartRequest(String fileId, int materialId) {
        this.fileId = fileId;
        this.materialId = materialId;
    }

    public String getFileId() {
        return fileId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }
}
