/*
 * Holds the reply to a service information query: a return code, a message and a nested DataInfo
 * with the current and latest versions. The accessors for data are named getRetData and
 * setRetData, but they read and write the data field like the other accessors.
 */
package com.huawei.hms.videoeditor.ai.engine.cloud;

/**
 * Service information async result
 */
public class ServiceInfoResponse {
    /**
     * Response parameter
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

    public String getRetCode() {
        return retCode;
    }

    /**
     * Returns the data field; it is null until set.
     */
    public DataInfo getRetData() {
        return data;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetData(DataInfo data) {
        this.data = data;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing ServiceInfoResponse. Both
     * version strings start as null.
     */
    public class DataInfo {
        /**
         * Current version
         */
        public String currentVersion;

        /**
         * Latest version
         */
        public String latestVersion;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }
    }
}
