package com.huawei.hms.videoeditor.ai.engine.dotting;

/**
 * The fault code for reporting AI materials and capability dotting.
 */
public class AIDottingError {
    /**
     * unknown fault
     */
    public static final String AI_ERROR_DOTTING_UNKNOWN = "00";

    //Algorithm initialization failure
    public static final String AI_ERROR_DOTTING_ALGORITHM = "01";

    /**
     * A network error occurs
     */
    public static final String AI_ERROR_DOTTING_NETWORK = "03";

    /**
     * timeout error
     */
    public static final String AI_ERROR_DOTTING_TIMEOUT = "04";

    /**
     * Illegal parameter error
     */
    public static final String AI_ERROR_DOTTING_ILLEGAL_ARGUMENT = "05";

    /**
     * No network access error
     */
    public static final String AI_ERROR_DOTTING_NO_NETWORK = "06";

    /**
     * No face is detected.
     */
    public static final String AI_ERROR_DOTTING_FACE_SMILE_NO_FACE = "07";
    /**
     * Access error of human face smile
     */
    public static final String AI_ERROR_DOTTING_FACE_SMILE_POSTURE = "08";

    /**
     * Cancel task
     */
    public static final String AI_ERROR_DOTTING_CANCEL_TASK = "09";

    /**
     * Not specific character are selected
     */
    public static final String AI_ERROR_DOTTING_PERSON_NOT_SELECTED = "11";

    /**
     * Codec
     */
    public static final String AI_ERROR_DOTTING_CODEC_EXCEPTION = "12";

    /**
     * No characters are detected
     */
    public static final String AI_ERROR_DOTTING_NO_PERSON_DETECTED = "13";

    /**
     * Unsupported Audio
     */
    public static final String AI_ERROR_DOTTING_AUDIO_NOT_SUPPORTED = "14";

    /**
     * Model download failed.
     */
    public static final String AI_ERROR_DOTTING_MODEL_DOWNLOAD = "20";

    /**
     * Access limit
     */
    public static final String AI_ERROR_DOTTING_USAGE_EXCESS = "21";

    /**
     * Authentication failure
     */
    public static final String AI_ERROR_DOTTING_AUTHENTICATION = "23";

    /**
     * AI material download failure
     */
    public static final String AI_ERROR_DOTTING_FILE_DOWNLOAD = "24";

    /**
     * Security verification failure
     */
    public static final String AI_ERROR_DOTTING_RISK_CONTROL = "25";

    //Cloud service exceptions
    public static final String AI_ERROR_DOTTING_CLOUD_SERVICE = "26";

    /**
     * Task overload
     */
    public static final String AI_ERROR_DOTTING_TASK_OVERLOAD = "22";

    /**
     * Cloud capability overload
     */
    public static final String AI_ERROR_DOTTING_CLOUD_OVERLOAD = "27";

    /**
     * Initial algorithm
     */
    public static final String AI_ERROR_DOTTING_ALGORITHM_COMMON = "28";

    /**
     * Invalid Input file
     */
    public static final String AI_ERROR_DOTTING_INPUT_ILLEGAL = "29";

    /**
     * Common error allowing continued operation
     */
    public static final String AI_ERROR_DOTTING_COMMON = "30";

    /**
     * Task in progress
     */
    public static final String AI_ERROR_DOTTING_WORKING = "31";

    /**
     * Task canceled
     */
    public static final String AI_ERROR_DOTTING_TASK_CANCELED = "32";

    /**
     * Internet pornography recognition
     */
    public static final String AI_ERROR_DOTTING_WISE_CONTENT = "33";

    /**
     * Third-party service callback fails
     */
    public static final String AI_ERROR_DOTTING_THIRD_PARTY_SERVICES = "34";
}
