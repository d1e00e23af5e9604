/*
 * Abstract body reader: parse turns a stream and charset into an object, and length reports a
 * size.
 */
package com.huawei.hms.videoeditor.sdk.render;

import java.io.InputStream;

/**
 * Reads an HTTP response body
 */
public abstract class ResponseParser {
    protected abstract Object parse(InputStream inputStream, String charset);

    public abstract long length();
}
