/*
 * Base for JSON-mapped beans, holding a lazily created map for extra custom fields.
 */
package com.huawei.hms.videoeditor.ai.http.base;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

/**
 * JsonBean

 */
public class JsonBean implements Cloneable {
    /**
     * Gson's Expose with serialize=false keeps this map out of the output when the Gson instance
     * honours Expose annotations.
     */
    @Expose(serialize = false)
    public HashMap<String, Object> allCustomField;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow, so the map is cloned separately to stop the copy from sharing
        // it; the values inside the map are still shared.
        JsonBean bean = (JsonBean) super.clone();
        HashMap<String, Object> allCustomField = this.allCustomField;
        if (allCustomField != null) {
            bean.allCustomField = (HashMap) allCustomField.clone();
        }
        return bean;
    }

    /**
     * Creates the map on the first call, so callers never get null and later calls return the same
     * map.
     */
    public final HashMap<String, Object> fetchAllCustomField() {
        if (this.allCustomField == null) {
            this.allCustomField = new HashMap<>();
        }
        return this.allCustomField;
    }
}
