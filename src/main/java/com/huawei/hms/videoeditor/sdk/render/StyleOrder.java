package com.huawei.hms.videoeditor.sdk.render;

/**
 * store style order
 *
 */
public class StyleOrder {
    /**
     * elegant and compact
     */
    enum Style {
        /**
         * elegant
         */
        ELEGANT,
        /**
         * compact
         */
        COMPACT
    }

    /**
     * StyleConfig
     */
    StyleConfig config;
    String style = "";

    /**
     * compareStyle
     *
     * @param order StyleOrder
     * @return boolean
     */
    public boolean compareStyle(StyleOrder order) {
        // Style.ELEGANT has a lower ordinal than COMPACT, so this is true only when the argument
        // is compact and this order is elegant.
        return order.getStyle().compareTo(getStyle()) > 0;
    }

    /**
     * Any value other than exactly "elegant", including the empty default, maps to COMPACT.
     */
    private Style getStyle() {
        if (style.equals("elegant")) {
            return Style.ELEGANT;
        } else {
            return Style.COMPACT;
        }
    }
}
