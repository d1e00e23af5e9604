/*
 * Wraps a cloud reply made of a result code, a message and a raw JSON payload, and answers the
 * abstract success, message and caching queries of InnerResponse from them. Success means the code
 * equals "0", and neither caching query is ever true. Subclasses add typed fields beside data.
 */
package com.huawei.hms.videoeditor.ai.http.base;

import com.google.gson.JsonElement;

/**
 * BaseCloudResp

 */
public class BaseCloudResp extends InnerResponse {
    public static final String SUCCESS_RESULT_CODE = "0";

    public JsonElement data;

    /**
     * Starts as a code other than "0", so a reply whose code is never set reads as failed.
     */
    public String retCode = "100000";

    public String retMsg;

    /**
     * get Data

     */
    public JsonElement getData() {
        return this.data;
    }

    /**
     * getResponseResultCode

     */
    @Override
    public String getResponseResultCode() {
        // String.valueOf turns a null retCode into the text "null" instead of throwing.
        return String.valueOf(this.retCode);
    }

    /**
     * getResponseResultMsg

     */
    @Override
    public String getResponseResultMsg() {
        return this.retMsg;
    }

    /**
     * get ret Code

     */
    public String getRetCode() {
        return this.retCode;
    }

    /**
     * get Ret Msg

     */
    public String getRetMsg() {
        return this.retMsg;
    }

    /**
     * is Need Response Cache

     */
    @Override
    public boolean isNeedResponseCache() {
        return false;
    }

    /**
     * is Response Have lastModify

     */
    @Override
    public boolean isResponseHavelastModify() {
        return false;
    }

    /**
     * is Response Success

     */
    @Override
    public boolean isResponseSuccess() {
        // Throws NullPointerException if retCode was set to null; the default value only covers
        // the case where it is never set.
        return this.retCode.equals(SUCCESS_RESULT_CODE);
    }

    /**
     * set Data

     */
    public void setData(JsonElement data) {
        this.data = data;
    }

    /**
     * set ret Code

     */
    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * set ret msg

     */
    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
