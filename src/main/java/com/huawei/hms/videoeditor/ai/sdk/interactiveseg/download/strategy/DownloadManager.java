/*
 * Supplies the service-specific steps of a model download. getRequestBody builds the lookup JSON
 * from the model name, the CPU precision tag and the device level, and getRequestUrl gives the
 * path it is sent to. Each reply handler parses the raw body with Gson again and reads only the
 * first entry of its data list, turning it into the download URL, a statistics tag or the archive
 * file name. Failed replies become AIException values whose code depends on the returned retCode.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelQueryRequest;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.CpuTypeUtils;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.ModelLevelUtils;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.MessageBuilder;

/**
 * 下载策略
 */
public class DownloadManager extends ModelDownloadStrategy {

    @Override
    public String getDownloadUrl(ModelResponse resp) {
        // A null or empty data list gives null here rather than an exception.
        ModelUrlQueryResponse response = new Gson().fromJson(resp.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() != null && !response.getData().isEmpty() && !response.getData().get(0).getDownloadUrl().isEmpty()) {
            return response.getData().get(0).getDownloadUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getHaField(ModelResponse resp) {
        ModelUrlQueryResponse response = new Gson().fromJson(resp.getResponseBody(), ModelUrlQueryResponse.class);
        // Example: a first entry named "seg" with device level 2 gives
        // "VIDEO-EDITOR-ModuleDownload-seg-2". An empty list logs the raw body and returns an
        // empty string. The level comes from ModelLevelUtils, which initializes the engine again
        // on each call.
        if (response.getData() != null && response.getData().size() != 0) {
            ModelUrl modelResult = response.getData().get(0);
            StringBuilder sb = MessageBuilder.newBuilder("VIDEO-EDITOR-ModuleDownload");
            sb.append("-");
            sb.append(modelResult.getModelName());
            sb.append("-");
            sb.append(ModelLevelUtils.getModelLevel());
            return sb.toString();
        }
        SmartLog.e("DownloadManager", MessageBuilder.newBuilder("download model failed:").append(resp.getResponseBody()).toString());
        return "";
    }

    @Override
    public String getModelFileName(ModelResponse resp) {
        ModelUrlQueryResponse response = new Gson().fromJson(resp.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() != null && !response.getData().isEmpty()) {
            ModelUrl modelResult = response.getData().get(0);
            // Example: name "seg", accuracy level "f16" and version "3.0" give
            // "videoeditorkit-seg-f16-3.0.zip". This is the shape
            // FileManager.getModelFilePath(model, file) splits on hyphens to recover the version.
            return MessageBuilder.newBuilder("videoeditorkit-").append(modelResult.getModelName()).append("-").append(modelResult.getModelAccuracyLevel()).append("-").append(modelResult.getModelVersion()).append(".zip").toString();
        }
        return null;
    }

    @Override
    public String getRequestBody(AIRemoteModel model) {
        int modelLevel = ModelLevelUtils.getModelLevel();
        // The accuracy level sent is the "f16" or "f32" tag from CpuTypeUtils. The level is -1
        // when the engine throws, and status is fixed at 1.
        ModelQueryRequest queryRequest = new ModelQueryRequest(model.getModelName(), CpuTypeUtils.getPhoneType(), modelLevel, 1);
        String requestJson = new Gson().toJson(queryRequest);
        SmartLog.i("DownloadManager", "requestJson==" + requestJson);
        return requestJson;
    }

    @Override
    public void handleRequestFail(ModelResponse response) throws AIException {
        ModelUrlQueryResponse queryResponse = new Gson().fromJson(response.getResponseBody(), ModelUrlQueryResponse.class);
        // Only retCode "8002" maps to code 19; any other retCode throws code 2.
        if ("8002".equals(queryResponse.getRetCode())) {
            throw new AIException("Token is invalid or expired", 19);
        }
        throw new AIException("Download model failed", 2);
    }

    /**
     * 查询模型的url
     */
    @Override
    public String getRequestUrl() {
        return "/v1/model/queryModel";
    }
}
