/*
 * All three digests come from lowMD5, which hashes the UTF-8 bytes and writes each byte as two
 * lower-case hex digits, giving 32 characters.
 */
package com.ixvevio.zppt.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of UTF-8 text as hex: getMD5 in upper case, lowMD5 in lower case (request
 * signatures), lowMD516 the middle 16 characters of lowMD5.
 */
public class MD5 {

	public static String getMD5(String str) {
		return lowMD5(str).toUpperCase();
	}

	public static String lowMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				// Masking with 0xf after the shift keeps a negative byte's sign bits out, and each
				// byte always gives two digits; 0x0A becomes "0a", keeping its leading zero.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String lowMD516(String str) {
		// Characters 8 to 23 of the 32 make the 16-character form.
		return lowMD5(str).substring(8, 24);
	}
}
