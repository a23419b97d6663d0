/*
 * Returns the lowercase hex MD5 of a string. The input is trimmed and encoded as UTF-8, with the
 * platform charset as fallback. The result is null if MD5 is unavailable, and a null message
 * throws at trim.
 */
package com.android.wasu.enjoytv.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	private static String encodingCharset = "UTF-8";

	public static String digest(String message) {
		message = message.trim();
		byte value[] = null;
		try {
			value = message.getBytes(encodingCharset);
		} catch (UnsupportedEncodingException e) {
			value = message.getBytes();
		}

		MessageDigest md = null;
		String s = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return s;
		}
		s = toHex(md.digest(value));

		return s;
	}

	public static String toHex(byte[] value) {
		if (null == value) {
			return null;
		}
		StringBuilder strBuilder = new StringBuilder(value.length * 2);
		for (int i = 0; i < value.length; i++) {
			// Masking turns the signed byte into 0 to 255. Values below 16 get a leading zero so
			// each byte yields two digits; 0x0A becomes "0a".
			int current = value[i] & 0x000000FF;
			if (current < 16) {
				strBuilder.append("0");
			}

			strBuilder.append(Integer.toString(current, 16));
		}

		return strBuilder.toString();
	}

}
