/*
 * Encrypts and decrypts strings with an AES key derived from a password and a 16-byte salt, and
 * passes the data around as uppercase hex. Encryption writes the salt followed by the ciphertext.
 * Decryption splits that salt off, derives the key again from the salt and the password, and
 * decrypts the rest. Both directions use the IV from b() and return null on any exception.
 */
package com.alipay.security.mobile.module.a.a;

import com.alipay.security.mobile.module.a.a_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class c {
    public static String a_5;

    static {
        a_5 = "";
    }

    public c() {

    }

    /**
     * Keeps every fourth character, starting at index 0, while the index is below length minus
     * one; for a 9-character value this keeps indices 0 and 4 but not 8.
     */
    public static String a() {
        String device = new String();
        int i = 0;
        while (i < a_5.length() - 1) {
            device = device + a_5.charAt(i);
            i = i + 4;
        }
        return device;
    }

    /**
     * Returns null instead of throwing when any step fails, including a null password or plain
     * text.
     */
    public static String a(String password, String plainText) {
        try {
            PBEKeySpec p = a(password);
            byte[] content = plainText.getBytes();
            byte[] ivBytes = b();
            byte[] bytes = SecretKeyFactory.getInstance("")
                    .generateSecret(p).getEncoded();
            SecretKeySpec secretKey = new SecretKeySpec(bytes, "AES");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,
                    new IvParameterSpec(ivBytes));
            byte[] saltBytes = p.getSalt();
            // The output holds the salt first and the cipher output after it; the two-argument b
            // relies on this order when it takes the first 16 bytes as salt.
            ByteBuffer bb = ByteBuffer
                    .allocate(saltBytes.length
                            + cipher.getOutputSize(content.length));
            bb.put(saltBytes);
            cipher.doFinal(ByteBuffer.wrap(content), bb);
            return a(bb.array());
        } catch (Exception e) {
            return null;
        }

    }

    public static String a(byte[] in) {
        int l;
        if(in == null) {
            return "";
        }

        final StringBuffer buffer = new StringBuffer(in.length * 2);
        for(l = 0; l < in.length; ++l) {
            // Masking with 15 after the shift drops the sign extension, so byte -1 (0xFF) gives
            // index 15 for both digits and becomes FF.
            buffer.append("0123456789ABCDEF".charAt(in[l] >> 4 & 15)).append("0123456789ABCDEF".charAt(in[l] & 15));
        }

        return buffer.toString();
    }

    /**
     * Fills a 16-byte salt by calling a method of the reflectively loaded class on a new instance,
     * then pairs it with the password at 10 iterations and a 128-bit key length.
     */
    public static PBEKeySpec a(String password)
            throws UnsupportedEncodingException, ClassNotFoundException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        final Class<?> keyClass = Class.forName(new String(a.a("")));
        Object instance = keyClass.newInstance();
        Method m = keyClass.getMethod("", byte[].class);
        m.setAccessible(true);
        byte[] salt = new byte[16];
        // fills the salt through the reflectively loaded class
        m.invoke(instance, salt);

        return new PBEKeySpec(password.toCharArray(), salt, 10,
                128);
    }

    /**
     * Decrypt.
     * @param src key
     * @param content cipher text.
     * @return text.
     */
    public static String b(String src, String content) {
        byte[] plain = null;
        try {
            // Only the password of this spec is used; its salt is replaced below by the one stored
            // in the input.
            PBEKeySpec p = a(src);
            // Each byte comes from two hex characters; integer division drops the last character
            // of an odd-length string, and a non-hex pair throws, which yields null.
            byte[] encrypted = new byte[content.length() / 2];
            for (int i = 0; i < encrypted.length; i++) {
                encrypted[i] = Integer.valueOf(
                        content.substring(i * 2, i * 2 + 2), 16).byteValue();
            }
            byte[] ivBytes = b();
            int saltLen = 16;
            // The input must hold more than the 16 salt bytes, otherwise there is no ciphertext to
            // decrypt.
            if (encrypted.length <= saltLen) {
                throw new Exception();
            }
            byte[] saltBytes = Arrays.copyOf(encrypted, saltLen);
            PBEKeySpec pe = new PBEKeySpec(p.getPassword(), saltBytes, 10,
                    128);
            byte[] bytes = SecretKeyFactory.getInstance("")
                    .generateSecret(pe).getEncoded();
            SecretKeySpec secretKey = new SecretKeySpec(bytes, "AES");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(
                    ivBytes));
            plain = cipher.doFinal(encrypted, saltLen, encrypted.length
                    - saltLen);

            if (plain == null) {
                throw new Exception();
            }
            String dec = new String(plain);
            // Decrypted text that a_2.c rejects counts as a failure and returns null.
            boolean isDec = a_2.c(dec);
            if (isDec) {
                return dec;
            }
            return null;
        } catch (Exception localException) {
            return null;
        }
    }


    /**
     * Builds the IV string from the characters at even indices 0 to 46 of a 48-character key, 24
     * in all, and converts it with a.a; encryption and decryption use the same IV, and any failure
     * is printed and yields null.
     */
    public static byte[] b() {
        try {
            final String tmpKey = "";
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 48; i = i + 2) {
                sb.append(tmpKey.charAt(i));
            }
            return a.a(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
