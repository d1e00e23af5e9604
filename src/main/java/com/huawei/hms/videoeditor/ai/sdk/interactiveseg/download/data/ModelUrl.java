/*
 * Carries one entry of a model lookup reply. Gson fills it from the response body, and the
 * download strategy reads the first entry's name, version, accuracy level and download URL to
 * build the archive name and the fetch address. Every field is a plain string with a getter and a
 * setter, and toString lists all of them for logging.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data;

import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.MessageBuilder;

/**
 * 模型下载URL
 */
public class ModelUrl {

    private String modelName;

    private String modelVersion;

    private String modelAccuracyLevel;

    private String downloadUrl;

    private String contentSha256;

    private String modelSource;

    /**
     * Held as text; nothing here converts it to a number.
     */
    private String modelSize;

    /**
     * Gson fills fields by matching JSON keys to field names. Because the class has no no-argument
     * constructor, Gson creates the object without running this constructor, so these two
     * assignments apply only when the code builds an instance directly.
     */
    public ModelUrl(String modelName, String modelVersion) {
        this.modelName = modelName;
        this.modelVersion = modelVersion;
    }

    public String getContentSha256() {
        return contentSha256;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getModelAccuracyLevel() {
        return modelAccuracyLevel;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelSize() {
        return modelSize;
    }

    public String getModelSource() {
        return modelSource;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setContentSha256(String contentSha256) {
        this.contentSha256 = contentSha256;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setModelAccuracyLevel(String modelAccuracyLevel) {
        this.modelAccuracyLevel = modelAccuracyLevel;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelSize(String modelSize) {
        this.modelSize = modelSize;
    }

    public void setModelSource(String modelSource) {
        this.modelSource = modelSource;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    @Override
    public String toString() {
        return MessageBuilder.newBuilder("ModelUrl{").append("modelName='").append(modelName).append('\'').append(", modelAccuracyLevel='").append(modelAccuracyLevel).append('\'').append(", modelVersion='").append(modelVersion).append('\'').append(", downloadUrl='").append(downloadUrl).append('\'').append(", contentSha256='").append(contentSha256).append('\'').append(", modelSource='").append(modelSource).append('\'').append(", modelSize='").append(modelSize).append('\'').append('}').toString();
    }
}
