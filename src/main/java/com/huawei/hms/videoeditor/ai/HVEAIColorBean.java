package com.huawei.hms.videoeditor.ai;

/**
 * Class HVEAIColorBean
 *
 */
public class HVEAIColorBean {
    /**
     * A plain data holder; the fields are public and can be null when the no-argument constructor
     * is used.
     */
    public String colorId;

    public String colorName;

    public String previewUrl;

    /**
     * Construction function
     */
    public HVEAIColorBean() {
    }

    /**
     * Constructs HVEAIColorBean.
     *
     * @param colorId    ID of color
     * @param colorName  Name of color
     * @param previewUrl URL of preview
     */
    public HVEAIColorBean(String colorId, String colorName, String previewUrl) {
        this.colorId = colorId;
        this.colorName = colorName;
        this.previewUrl = previewUrl;
    }

    /**
     * Obtains ID of color.
     *
     * @return String Color ID
     */
    public String getColorId() {
        return this.colorId;
    }

    /**
     * Obtains name of color.
     *
     * @return String Color name
     */
    public String getColorName() {
        return this.colorName;
    }

    /**
     * Obtains URL of preview.
     *
     * @return String URL of preview
     */
    public String getPreviewUrl() {
        return this.previewUrl;
    }
}
