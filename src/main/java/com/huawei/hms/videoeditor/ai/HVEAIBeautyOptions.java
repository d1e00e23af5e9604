package com.huawei.hms.videoeditor.ai;

/**
 * Beauty options.
 * <p>
 * You can set beauty parameters and build the HVEAIBeautyOptions class to process data.
 */
public class HVEAIBeautyOptions {
    /**
     * Degrees are plain floats with no range checks; the values go straight into the analyzer
     * frame.
     */
    public float blurDegree;

    public float whiteDegree;

    public float thinFace;

    public float bigEye;

    public float brightEye;

    /**
     * The builder class of HVEAIBeautyOptions.
     */
    public static class Builder {
        /**
         * Fields not set stay at 0.0, which HVEAIBeauty uses as "effect off".
         */
        public float blurDegree;

        public float whiteDegree;

        public float thinFace;

        public float bigEye;

        public float brightEye;

        /**
         * Sets skin smoothing degree.
         *
         * @param blurDegree Skin smoothing degree.
         * @return this.
         */
        public Builder setBlurDegree(float blurDegree) {
            this.blurDegree = blurDegree;
            return this;
        }

        /**
         * Sets skin whitening degree.
         *
         * @param whiteDegree Whitening degree.
         * @return this.
         */
        public Builder setWhiteDegree(float whiteDegree) {
            this.whiteDegree = whiteDegree;
            return this;
        }

        /**
         * Sets thin face degree.
         *
         * @param thinFace Thin face degree.
         * @return this.
         */
        public Builder setThinFace(float thinFace) {
            this.thinFace = thinFace;
            return this;
        }

        /**
         * Sets big eyes degree.
         *
         * @param bigEye Big eyes degree.
         * @return this.
         */
        public Builder setBigEye(float bigEye) {
            this.bigEye = bigEye;
            return this;
        }

        /**
         * Sets bright eyes degree.
         *
         * @param brightEye Bright eyes degree.
         * @return this.
         */
        public Builder setBrightEye(float brightEye) {
            this.brightEye = brightEye;
            return this;
        }

        /**
         * Build options.
         *
         * @return HVEAIBeautyOptions.
         */
        public HVEAIBeautyOptions build() {
            // Each build makes a new options object, so later setter calls do not change options
            // that were already built.
            return new HVEAIBeautyOptions(blurDegree, whiteDegree, thinFace, bigEye, brightEye);
        }
    }

    private HVEAIBeautyOptions(final float blurDegree, final float whiteDegree, final float thinFace,
                               final float bigEye, final float brightEye) {
        this.blurDegree = blurDegree;
        this.whiteDegree = whiteDegree;
        this.thinFace = thinFace;
        this.bigEye = bigEye;
        this.brightEye = brightEye;
    }

}
