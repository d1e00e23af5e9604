/*
 * Holds the fields of a model lookup request. The download strategy builds one per query and Gson
 * serializes it, so each field name becomes a JSON key in the request body.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data;

import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.MessageBuilder;

/**
 * 模型查询请求
 */
public class ModelQueryRequest {
    /**
     * Fixed for every request. The constructor never sets it, yet it still appears in the JSON
     * alongside the other fields.
     */
    private String modelSource="interactiveseg-kit";

    private String modelName;

    private String modelAccuracyLevel;

    private int modelLevel;

    /**
     * The download strategy always passes 1 here.
     */
    private int status;

    public ModelQueryRequest(String modelName, String modelAccuracyLevel, int modelLevel, int status) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
        this.status = status;
    }

    @Override
    public String toString() {
        return MessageBuilder.newBuilder("ModelQueryRequest{").append("modelName='").append(modelName).append('\'').append(", modelSource='").append(modelSource).append('\'').append(", modelAccuracyLevel='").append(modelAccuracyLevel).append('\'').append(", modelLevel=").append(modelLevel).append(", status=").append(status).append('}').toString();
    }
}
