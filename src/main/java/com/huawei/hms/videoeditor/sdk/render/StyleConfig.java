/*
 * Holds one font entry read from the font configuration and ranks two entries so the parser can
 * pick one per family.
 */
package com.huawei.hms.videoeditor.sdk.render;

public class StyleConfig {
    String path = "";
    int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The lower index wins. On equal index, the style listed earlier in FontStyle wins, and equal
     * styles return false, so the current font is kept.
     */
    public boolean isPreferredOver(StyleConfig config) {
        int i = this.index;
        int objIndex = config.index;
        if (i != objIndex) {
            return i < objIndex;
        }
        FontStyle objStyle = config.getStyle();
        return getStyle().compareTo(objStyle) < 0;
    }

    private FontStyle getStyle() {
        // The order of checks matters: A-BoldItalic.ttf contains -Bold and maps to BOLD.
        if (path.contains("-Medium")) {
            return FontStyle.MEDIUM;
        }
        if (path.contains("-Regular")) {
            return FontStyle.REGULAR;
        }
        if (path.contains("-Bold")) {
            return FontStyle.BOLD;
        }
        if (path.contains("-Italic")) {
            return FontStyle.ITALIC;
        }
        return FontStyle.OTHER;
    }

    enum FontStyle {
        MEDIUM,
        REGULAR,
        OTHER,
        BOLD,
        ITALIC
    }
}
