/*
 * Hashes the UTF-8 bytes of text and returns "" if hashing throws.
 */
package com.ex.lib.ext.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，输出 32 位小写十六进制
 */
public class MD5Util {

	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns a signed byte such as -16 into 240, which is written as "f0".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
