/*
 * Pins MD5's three helpers to one digest: lowMD5 and getMD5 give its 32 hex digits in lower and
 * upper case, and lowMD516 gives the middle 16.
 */
package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {

	@Test
	public void digestsAreHexOfUtf8Text() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.lowMD5("abc"));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5.getMD5("abc"));
		assertEquals("3cd24fb0d6963f7d", MD5.lowMD516("abc"));
		// signatures carry Chinese text: it is hashed as UTF-8
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.lowMD5("中文"));
	}
}
