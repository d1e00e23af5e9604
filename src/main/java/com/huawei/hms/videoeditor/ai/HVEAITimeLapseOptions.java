package com.huawei.hms.videoeditor.ai;

import com.huawei.hms.videoeditor.ai.beauty.TimeLapseExtra;

/**
 * the class for the time lapse options setting
 */
public class HVEAITimeLapseOptions {
    /**
     * the state of no sky and no water
     */
    public static final int STATE_NO_SKY_WATER = 0;

    /**
     * the state of only sky
     */
    public static final int STATE_ONLY_SKY = 1;

    /**
     * the state of only water
     */
    public static final int STATE_ONLY_WATER = 2;

    /**
     * the state of both sky and water
     */
    public static final int STATE_SKY_WATER = 3;

    public int motionType;

    public int skyAngle;

    public float skySpeed;

    public int waterAngle;

    public float waterSpeed;

    public HVEAITimeLapseOptions(int motionType, float skySpeed, int skyAngle,
                                 float waterSpeed, int waterAngle, TimeLapseExtra extra) {
        this.motionType = motionType;
        this.skyAngle = skyAngle;
        this.skySpeed = skySpeed;
        this.waterAngle = waterAngle;
        this.waterSpeed = waterSpeed;
    }

    public int getMotionType() {
        return motionType;
    }

    public int getSkyAngle() {
        return skyAngle;
    }

    public float getSkySpeed() {
        return skySpeed;
    }

    public int getWaterAngle() {
        return waterAngle;
    }

    public float getWaterSpeed() {
        return waterSpeed;
    }

    /**
     * the builder class for HVEAITimeLapseOptions
     */
    public static class Builder {
        public int motionType;

        public int skyAngle;

        public float skySpeed;

        public int waterAngle;

        public float waterSpeed;

        /**
         * build HVEAITimeLapseOptions
         *
         * @return HVEAITimeLapseOptions instance
         */
        public HVEAITimeLapseOptions build() {
            return new HVEAITimeLapseOptions(motionType, skySpeed, skyAngle, waterSpeed, waterAngle, null);
        }

        /**
         * set motion type
         *
         * @param motionType: motion type
         * @return Builder
         */
        public Builder setMotionType(int motionType) {
            this.motionType = motionType;
            return this;
        }

        /**
         * set sky angle
         *
         * @param skyAngle: angle of sky
         * @return Builder
         */
        public Builder setSkyAngle(int skyAngle) {
            this.skyAngle = skyAngle;
            return this;
        }

        /**
         * set sky speed
         *
         * @param skySpeed: speed of sky
         * @return Builder
         */
        public Builder setSkySpeed(float skySpeed) {
            this.skySpeed = skySpeed;
            return this;
        }

        /**
         * set water angle
         *
         * @param waterAngle: angle of water
         * @return Builder
         */
        public Builder setWaterAngle(int waterAngle) {
            this.waterAngle = waterAngle;
            return this;
        }

        /**
         * set water speed
         *
         * @param waterSpeed: speed of water
         * @return Builder
         */
        public Builder setWaterSpeed(float waterSpeed) {
            this.waterSpeed = waterSpeed;
            return this;
        }
    }
}
