package com.huawei.hms.videoeditor.ai.engine.dotting;

/**
 * AI material capability dotting type
 */
public class AIDottingType {
    /**
     * AI clip type
     */
    public static final String DOTTING_VIDEO_SELECTION = "208";

    /**
     * AI portrait smile type
     */
    public static final String DOTTING_FACE_SMILE = "237";

    /**
     * human reenactment type
     */
    public static final String DOTTING_FACE_REENACT = "205";

    /**
     * AI color type
     */
    public static final String DOTTING_AI_COLOR = "206";

    /**
     * Special effect matrix beautification type
     */
    public static final String DOTTING_BEAUTY = "222";

    /**
     * Head segmentation type
     */
    public static final String DOTTING_HEAD_SEGMENTATION = "221";

    /**
     * Multi-hair type
     */
    public static final String DOTTING_HAIR_DYEING = "207";

    /**
     * Timelapse photography type
     */
    public static final String DOTTING_TIME_LAPSE = "209";

    /**
     * AI interactive segmentation type
     */
    public static final String DOTTING_TARGET_SEGMENTATION = "239";
}
