/*
 * Holds the reply to starting a cloud AI task: a return code, a message and a nested DataInfo with
 * the task ID, the output URL and the current version. The accessors only read or write the public
 * fields. DataInfo is a non-static inner class, so each of its instances needs an enclosing
 * AICloudStartResponse.
 */
package com.huawei.hms.videoeditor.ai.engine.cloud;

/**
 * AI service startup callback parameter
 */
public class AICloudStartResponse {
    /**
     * Response code
     */
    public String retCode;

    /**
     * Response description
     */
    public String retMsg;

    /**
     * Return data
     */
    public DataInfo data;

    /**
     * Returns null until data is set.
     */
    public DataInfo getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Creating one outside this class needs an outer instance, as in response.new DataInfo(). All
     * three of its fields start as null.
     */
    public class DataInfo {
        /**
         * Task ID
         */
        public String taskId;

        /**
         * Output result
         */
        public String outputUrl;

        /**
         * Current version
         */
        public String currentVersion;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public String getOutputUrl() {
            return outputUrl;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setOutputUrl(String outputUrl) {
            this.outputUrl = outputUrl;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
