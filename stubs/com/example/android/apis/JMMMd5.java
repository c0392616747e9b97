/*
 * Hashes a string's UTF-8 bytes with MD5, returning 32 lowercase hex digits.
 */
package com.example.android.apis;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's library (com.example.android.apis): MD5 as lowercase hex.
 */
public class JMMMd5 {
	public static String Md5(String inStr) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(inStr.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
