package com.huawei.hms.videoeditor.event.analytics;

public class TextBuilderUtil {
    /**
     * create StringBuilder
     *
     * @param text text
     * @return a StringBuilder that starts with the text
     */

    public static StringBuilder createBuilder(String text){
        // A null text is appended as the four characters "null".
        return new StringBuilder().append(text);
    }
}
