/*
 * Adds an encode flag, fixed at construction, to a name and value pair; shouldEncode only reports
 * that flag.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * Query parameter that says whether its value is URL-encoded
 */
public class EncodedPair extends NameValuePair {
    private final boolean encode;

    public EncodedPair(String name, String value, boolean encode) {
        super(name, value);
        this.encode = encode;
    }

    public boolean shouldEncode() {
        return encode;
    }
}
