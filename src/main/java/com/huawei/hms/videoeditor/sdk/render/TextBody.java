/*
 * Reads an HTTP response stream fully into memory and decodes it in the given charset, keeping the
 * text for toString and length.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.util.CloseUtils;

import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class TextBody extends ResponseParser {
    private String text;

    @Override
    @SneakyThrows
    protected Object parse(InputStream inputStream, String charset) {
        String result;
        if (inputStream == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        // Reads in 1024-byte chunks until end of stream; both streams are closed in finally even
        // if reading or decoding fails.
        byte[] data = new byte[1024];
        ByteArrayOutputStream outputBuffer = null;
        try {
            outputBuffer = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(data);
                if (read == -1) {
                    break;
                }
                outputBuffer.write(data, 0, read);
            }
            // An unsupported charset name throws here; SneakyThrows lets the checked exception
            // propagate undeclared.
            result = outputBuffer.toString(charset);
        } finally {
            CloseUtils.close(inputStream);
            CloseUtils.close(outputBuffer);
        }
        this.text = result;
        return result;
    }

    @Override
    public String toString() {
        String str = this.text;
        if (str == null) {
            return super.toString();
        }
        return str;
    }

    @Override
    public long length() {
        String str = this.text;
        if (str == null) {
            return 0;
        }
        return str.length();
    }
}
