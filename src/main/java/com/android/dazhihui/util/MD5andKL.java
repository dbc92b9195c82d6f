/*
 * XORs every character with 't'; since XOR undoes itself, JM(KL(s)) returns s, and null maps to
 * "".
 */
package com.android.dazhihui.util;

/**
 * 动态口令密钥的可逆变换：KL 在保存前变换，JM 还原（逐字符与 't' 异或，两次即复原）。
 */
public class MD5andKL {

	public static String KL(String text) {
		if (text == null) {
			return "";
		}
		char[] a = text.toCharArray();
		for (int i = 0; i < a.length; i++) {
			a[i] = (char) (a[i] ^ 't');
		}
		return new String(a);
	}

	public static String JM(String text) {
		return KL(text);
	}
}
