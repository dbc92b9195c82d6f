/*
 * Hashing helper that turns a string into its hex digest.
 */
package com.android.dazhihui.encrypt;

import java.security.MessageDigest;

/**
 * 摘要工具。
 */
public class EncryptTools {

	/** UTF-8 字节的 MD5，32 位小写十六进制。 */
	public static String genMD5DigestInHex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte becomes two hex digits, high nibble first. The 0xF masks drop sign
				// extension, so byte -1 gives "ff" and the result is always 32 characters.
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
