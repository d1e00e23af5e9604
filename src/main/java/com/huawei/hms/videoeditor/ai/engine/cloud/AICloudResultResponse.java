/*
 * Holds the reply to a cloud task result query: a return code, a message and a nested DataInfo
 * record with the task's progress, status, waiting time, output URL and file details. Every field
 * is public, and each getter or setter reads or writes exactly one field with no checks or
 * conversion. DataInfo is a non-static inner class, so each of its instances belongs to an
 * enclosing AICloudResultResponse.
 */
package com.huawei.hms.videoeditor.ai.engine.cloud;

/**
 * Response to the result query request.
 */
public class AICloudResultResponse {
    /**
     * Response parameter
     */
    public String retCode;

    /**
     * Response description
     */
    public String retMsg;

    /**
     * Request return results
     */
    public DataInfo data;

    /**
     * Returns null until setData is called or the public data field is assigned.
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

    /**
     * Keeps the reference as given rather than a copy, so later changes to the passed DataInfo
     * show through this response.
     */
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
     * Because this class is not static, code outside needs an outer instance to create one, as in
     * response.new DataInfo(). Its int fields start at 0 and its String fields start at null.
     */
    public class DataInfo {
        /**
         * Task progress
         */
        public int progress;

        /**
         * Task status.
         */
        public String status;

        /**
         * Estimated waiting time.
         */
        public int waitTime;

        /**
         * Task status description.
         */
        public String message;

        /**
         * Output result URL.
         */
        public String url;

        /**
         * Rank
         */
        public String rank;

        /**
         * Resource size
         */
        public int resourceSize;

        /**
         * SHA-256 value of a file
         */
        public String sha256;

        /**
         * File ID
         */
        public String fileId;

        /**
         * Maintenance code
         */
        public String maintainCode;

        /**
         * Maintenance message
         */
        public String maintainMsg;

        public String getFileId() {
            return fileId;
        }

        public String getMaintainCode() {
            return maintainCode;
        }

        public String getMaintainMsg() {
            return maintainMsg;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns the stored int as is; this class enforces no range on progress.
         */
        public int getProgress() {
            return progress;
        }

        public String getRank() {
            return rank;
        }

        /**
         * The size is an int here, while AIUploadRequest carries its size as a String, so code
         * that compares the two must convert one of them.
         */
        public int getResourceSize() {
            return resourceSize;
        }

        /**
         * Returned unchanged; this class does no hashing and no format check.
         */
        public String getSha256() {
            return sha256;
        }

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns 0 when the value was never set, because int fields default to zero.
         */
        public int getWaitTime() {
            return waitTime;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setMaintainCode(String maintainCode) {
            this.maintainCode = maintainCode;
        }

        public void setMaintainMsg(String maintainMsg) {
            this.maintainMsg = maintainMsg;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        /**
         * Accepts any int, including negative values, without validation.
         */
        public void setResourceSize(int resourceSize) {
            this.resourceSize = resourceSize;
        }

        public void setSha256(String sha256) {
            this.sha256 = sha256;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWaitTime(int waitTime) {
            this.waitTime = waitTime;
        }
    }
}
