/*
 * Wraps MessageDigest SHA-1 in the call order init, any number of updateASCII, finish, then
 * digout; init resets digestBits, so digout needs finish first.
 */
package com.android.dazhihui.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1：init，updateASCII（每个字符取低 8 位作一个字节），finish 后 digestBits 为 20 字节结果，
 * digout 为其小写十六进制。
 */
public class SHA1Digest {
	public byte[] digestBits;
	private MessageDigest md;

	public void init() {
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		digestBits = null;
	}

	public void updateASCII(String text) {
		for (int i = 0; i < text.length(); i++) {
			// Characters above 255 keep only their low byte, so U+4E2D is hashed as byte 0x2D.
			md.update((byte) text.charAt(i));
		}
	}

	public void finish() {
		digestBits = md.digest();
	}

	public String digout() {
		StringBuilder sb = new StringBuilder(40);
		for (byte b : digestBits) {
			// A byte -1 (0xFF) gives nibbles 15 and 15, written "ff"; forDigit yields lowercase
			// letters.
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}
