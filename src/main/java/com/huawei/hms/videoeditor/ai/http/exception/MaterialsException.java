/*
 * Carries a numeric material error code and an optional message on a standard checked exception,
 * with public constants naming codes for downloads, uploads and comments.
 */
package com.huawei.hms.videoeditor.ai.http.exception;

/**
 * Defines Exception information.
 *
 */
public class MaterialsException extends Exception {
    public static final int INTERRUPTED = 12;
    public static final int NO_NETWORK = -4;
    public static final int SUCCESS = 0;
    /**
     * unknown
     */
    public static final int UNKNOWN = -1;

    /**
     * internal
     */
    public static final int INNER = 2;

    /**
     * illegal url
     */
    public static final int ILLEGAL_URL = 3;

    /**
     * timeout
     */
    public static final int TIMES_OUT = 4;

    /**
     * illegal parameter
     */
    public static final int ILLEGAL_PARAMETER = 5;

    /**
     * not found
     */
    public static final int NO_FOUND = 7;
    /**
     * no permission
     */
    public static final int NO_PERMISSION = 9;

    public static final int DATA_MISSING = 14;
    public static final int AUTHENTICATION_REQUIRED = 15;

    /**
     * ms file use in wrong device
     */
    public static final int TFLITE_NOT_COMPATIBLE = 16;

    public static final int INSUFFICIENT_SPACE = 17;
    public static final int HASH_MISS = 18;
    public static final int TOKEN_INVALID = 19;
    public static final int INTERNET_ERROR = 20;
    public static final int DOWNLOAD_CANCEL = 10042003;
    // upload error code
    public static final int UPLOAD_VERSION_LIMIT = 104106;
    /**
     * Unlike the other codes this one is a String, so it cannot be stored in materialErrorCode
     * without parsing.
     */
    public static final String UPLOAD_NO_HANDLE_WITH_PARAMS = "10044001";
    public static final int UPLOAD_LIMIT_ERROR = 10000401;
    /**
     * These three values exceed the int range, so only the (String, long) constructor can put them
     * into materialErrorCode; the int constructors and the setter cannot.
     */
    public static final long COMMENT_GAG_STATUS = 40100004007L;
    public static final long COMMENT_BLOCK_STATUS = 40100004008L;
    public static final long COMMENT_CLOSED_CODE = 40900004014L;

    /**
     * Public and mutable; typed long so it can hold both the int codes and the larger comment
     * codes above.
     */
    public long materialErrorCode;

    public String materialErrorMessage;

    /**
     * Sets only the code; materialErrorMessage and the exception's own message both stay null.
     */
    public MaterialsException(int errorCode) {
        this.materialErrorCode = errorCode;
    }

    public MaterialsException(String message, long errorCode) {
        super(message);
        this.materialErrorCode = errorCode;
        this.materialErrorMessage = message;
    }

    /**
     * Like the message constructor, but also keeps the underlying cause for getCause().
     */
    public MaterialsException(Throwable cause, String message, int errorCode) {
        super(message, cause);
        this.materialErrorMessage = message;
        this.materialErrorCode = errorCode;
    }

    public long getMaterialErrorCode() {
        return materialErrorCode;
    }

    public String getMaterialErrorMessage() {
        return materialErrorMessage;
    }

    public void setMaterialErrorCode(int materialErrorCode) {
        this.materialErrorCode = materialErrorCode;
    }

    public void setMaterialErrorMessage(String materialErrorMessage) {
        this.materialErrorMessage = materialErrorMessage;
    }
}
