package com.huawei.hms.videoeditor.ai;

/**
 * HVEAIError.
 *
 */
public class HVEAIError {
    /**
     * Unknown exception
     */
    public static final int AI_ERROR_UNKNOWN = 20101;

    /**
     * error code illegal argument
     */
    public static final int AI_ERROR_ILLEGAL_ARGUMENT = 20105;

    /**
     * Algorithm service exception
     */
    public static final int AI_ERROR_CLOUD_SERVICE_ABNORMAL = 20124;

    /**
     * error code network
     */
    public static final int AI_ERROR_NETWORK = 20103;

    /**
     * Network timeout exception
     */
    public static final int AI_ERROR_TIMEOUT = 20104;

    /**
     * Model download failure
     */
    public static final int AI_ERROR_MODEL_DOWNLOAD_FAIL = 20120;

    /**
     * Model decoding failed
     */
    public static final int AI_ERROR_MODEL_CODEC_EXCEPTION = 20112;

    /**
     * No network available
     */
    public static final int AI_ERROR_NO_NETWORK = 20106;

    /**
     * No results this process
     */
    public static final int AI_ERROR_FACE_SMILE_NO_FACE = 20107;

    /**
     * Wow posture not recognized
     */
    public static final int AI_ERROR_FACE_SMILE_POSTURE = 20108;

    /**
     * Cancel algorithm operation
     */
    public static final int AI_ERROR_CANCEL_TASK = 20109;

    /**
     * The maximum number of concurrent tasks has been exceeded
     */
    public static final int AI_ERROR_EXCEED_CONCURRENT_NUMBER = 20122;

    /**
     * The algorithm usage is overused for the day
     */
    public static final int AI_ERROR_USAGE_EXCESS = 20121;
    
    /**
     * File verification failure
     */
    public static final int AI_ERROR_FILE_VERIFICATION_ABNORMAL = 20123;

    /**
     * No running permission
     */
    public static final int AI_ERROR_NO_PERMISSION_IS_GRANTED = 20128;

    /**
     * No result this process
     */
    public static final int AI_ERROR_FACE_REENACT_NO_FACE = 20126;

    /**
     * Video duration exceeds limit
     */
    public static final int AI_ERROR_VIDEO_DURATION_EXCEED_LIMIT = 20127;

    /**
     * File size exceeds limit
     */
    public static final int AI_ERROR_FILE_SIZE_EXCEED_LIMIT = 20125;
}
