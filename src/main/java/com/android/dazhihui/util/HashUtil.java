/*
 * Computes a string's MD5 digest as hex by delegating to EncryptTools.
 */
package com.android.dazhihui.util;

import com.android.dazhihui.encrypt.EncryptTools;

/**
 * 字符串摘要：MD5 的小写十六进制（消息编号、请求签名用）。
 */
public class HashUtil {

	public static String digest(String text) {
		return EncryptTools.genMD5DigestInHex(text);
	}
}
