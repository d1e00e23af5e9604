package com.huawei.hms.videoeditor.ai.engine.cloud;

import java.util.Objects;

/**
 * Immutable apart from videoCoordinates: the array is stored by reference, so changes made by the
 * caller to it show through this object.
 */
public class AICloudSetting {
    /**
     * Type of the template for generating video AI materials in the pattern mode
     */
    public final int templateType;

    /**
     * Local path of an AI material file
     */
    public final String filePath;

    /**
     * AI service name
     */
    public final String serviceName;

    /**
     * Coordinates of a point taken when the pattern mode is used.
     */
    public final int[][] videoCoordinates;

    /**
     * Creates the setting from its values; usually obtained through a Factory.
     */
    public AICloudSetting(int templateType, String filePath, String serviceName, int[][] videoCoordinates) {
        this.templateType = templateType;
        this.filePath = filePath;
        this.serviceName = serviceName;
        this.videoCoordinates = videoCoordinates;
    }

    /**
     * Builder with public mutable fields; templateType starts at 1 while the other fields stay
     * null unless set.
     */
    public static class Factory {
        /**
         * Type of the template for generating video AI materials, 1 by default.
         */
        public int templateType = 1;

        /**
         * Local path of an AI material file
         */
        public String filePath;

        /**
         * AI service name
         */
        public String serviceName;

        /**
         * Coordinates of a point taken when the pattern mode is used.
         */
        public int[][] videoCoordinates;

        /**
         * Set AI solution template type
         *
         * @param patternType : template type
         * @return :Factory
         */
        public Factory setPatternType(int patternType) {
            this.templateType = patternType;
            return this;
        }

        /**
         * Set the local path of AI materials.
         * Pictures do not support this method.
         *
         * @param filePath local path
         * @return Factory
         */
        public Factory setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Service name, for example, smiling face.
         * Pictures do not support this method.
         *
         * @param serviceName service name
         * @return Factory
         */
        public Factory setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        /**
         * Set coordinates of a point taken when the pattern mode is used.
         *
         * @param videoCoordinates coordinates
         * @return :Factory
         */
        public Factory setVideoCoordinates(int[][] videoCoordinates) {
            this.videoCoordinates = videoCoordinates;
            return this;
        }

        /**
         * No validation is done, so a setting may be built with a null filePath or serviceName.
         */
        public AICloudSetting build() {
            return new AICloudSetting(templateType, filePath, serviceName, videoCoordinates);
        }
    }

    /**
     * Returns an empty Factory that does not copy this instance's values.
     */
    public Factory create() {
        return new Factory();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int[][] getVideoCoordinates() {
        return videoCoordinates;
    }

    /**
     * Equality uses only templateType and filePath; serviceName and videoCoordinates are ignored,
     * so settings that differ only in those compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AICloudSetting)) {
            return false;
        }
        AICloudSetting that = (AICloudSetting) o;
        // A null filePath compares equal only to another null filePath.
        return this.templateType == that.templateType &&
                Objects.equals(this.filePath, that.filePath);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping equal objects in the same hash
        // bucket; Objects.hash accepts a null filePath.
        return Objects.hash(templateType, filePath);
    }
}
