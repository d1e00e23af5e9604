/*
 * Collects query parameters keyed by name and renders them as an ampersand-joined key=value string
 * with URL-encoded values. Adding a name that already exists replaces the earlier pair. Because
 * the store is a HashMap, output order is not insertion order.
 */
package com.huawei.hms.videoeditor.sdk.render;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class QueryBuilder {
    private final String charset;
    private final Map<String, NameValuePair> flaggedParams;
    private final Map<String, NameValuePair> params;

    /**
     * The charset name is resolved once and used for all encoding in toString.
     */
    public QueryBuilder(String charset) {
        this.charset = com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.CharsetUtils
                .getCharset(charset);
        this.params = new HashMap();
        this.flaggedParams = new HashMap();
    }

    /**
     * Key and value are trimmed, and the pair is skipped when either is null or whitespace only.
     */
    public QueryBuilder add(String key, String value, boolean shouldHashValue) {
        if (!(this.isBlank(key) || this.isBlank(value))) {
            NameValuePair param = new NameValuePair(key.trim(), value.trim());
            this.params.put(param.getName(), param);
            if (shouldHashValue) {
                this.flaggedParams.put(param.getName(), param);
            }
        }
        return this;
    }

    @Override
    public String toString() {
        if (this.params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder((this.params.size() * 20));
        for (NameValuePair nameValuePair : this.params.values()) {
            String key = nameValuePair.getName().trim();
            String value = nameValuePair.getValue().trim();
            // Values are URL-encoded unless the pair is an EncodedPair that declines encoding;
            // keys are never encoded. With UTF-8, "a b&c" becomes "a+b%26c". If the charset is
            // rejected, the raw value is kept.
            if (!(nameValuePair instanceof EncodedPair) || ((EncodedPair) nameValuePair).shouldEncode()) {
                try {
                    value = URLEncoder.encode(value, this.charset);
                } catch (UnsupportedEncodingException unused) {
                }
            }
            sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(value);
        }
        return sb.toString();
    }

    /**
     * A supplied pair is stored without trimming or blank checks; only null is ignored.
     */
    public QueryBuilder add(NameValuePair param, boolean shouldHash) {
        if (param != null) {
            this.params.put(param.getName(), param);
            if (shouldHash) {
                this.flaggedParams.put(param.getName(), param);
            }
        }
        return this;
    }

    public boolean hasParams() {
        return !this.params.isEmpty();
    }

    private boolean isBlank(String value) {
        return value == null || "".equals(value.trim());
    }
}
