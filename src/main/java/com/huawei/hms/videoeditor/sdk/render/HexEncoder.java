/*
 * Turns bytes into lowercase hex text, two characters per byte, and returns that text as UTF-8
 * bytes. A null input gives an empty array.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.UnsupportedEncodingException;

/**
 * convert byte to hex string.
 *
 */
public final class HexEncoder {
    private static final char[] hexDigits = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * encode
     *
     * @param data byte[]
     * @return byte[]
     */
    public byte[] encode(byte[] data) {

        byte[] bytes = null;
        if (data == null) {
            return new byte[0];
        }
        try {
            int len = data.length;
            char[] relChar = new char[len << 1];

            for (int i = 0, j = 0; i < len; i++) {
                // Masking with 0xf0 before the unsigned shift drops sign extension. So byte -1
                // (0xFF) yields 'f' then 'f', and byte 10 yields '0' then 'a'.
                relChar[j++] = hexDigits[(data[i] & 0xf0) >>> 4];
                relChar[j++] = hexDigits[data[i] & 0xf];
            }
            String hexStr = new String(relChar);
            bytes = hexStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            SmartLog.e("HexEncoder", e.getMessage());
        }
        // Stays null if the UTF-8 conversion throws.
        return bytes;
    }
}
