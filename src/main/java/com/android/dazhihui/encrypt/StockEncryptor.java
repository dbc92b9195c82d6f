/*
 * Keeps one RSA public key in memory and in private preferences. The constructor restores the
 * saved text, setPublicKey replaces the key only when the new text parses, and encrypt uses
 * whichever key is current. The setter and encrypt both lock the instance, so a key swap never
 * interleaves with an encryption.
 */
package com.android.dazhihui.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 行情服务器登录用的 RSA 加密（RSA/ECB/PKCS1Padding）。公钥由服务器在 2972/125 应答中下发
 * （setPublicKey），并保存下来，下次启动时仍可用。
 * 公钥文本按 Base64 的 X.509 公钥解析；不是这种格式时按十六进制的模数、公开指数 65537 解析。
 */
public class StockEncryptor {
	private static final String PREFS = "stock_encryptor";
	private final SharedPreferences mPrefs;
	private PublicKey mKey;

	public StockEncryptor(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String saved = mPrefs.getString("key", null);
		if (saved != null) {
			mKey = parseKey(saved);
		}
	}

	/** 安装服务器下发的公钥（keyId 为其编号），解析不了时保持原公钥。 */
	public synchronized void setPublicKey(String key, String keyId) {
		PublicKey parsed = parseKey(key);
		if (parsed != null) {
			mKey = parsed;
			// The raw text is stored rather than the parsed key, so the constructor parses it
			// again on the next start.
			mPrefs.edit().putString("key", key).commit();
		}
	}

	/** 用公钥加密；还没有公钥或加密失败时为空数组。 */
	public synchronized byte[] encrypt(byte[] data) {
		if (mKey == null || data == null) {
			return new byte[0];
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, mKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	private static PublicKey parseKey(String text) {
		if (text == null) {
			return null;
		}
		// PEM markers such as -----BEGIN PUBLIC KEY----- and all whitespace are stripped first, so
		// PEM text and bare text reach the same checks.
		String key = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		if (key.length() == 0) {
			return null;
		}
		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			// Any text made only of hex digits takes this branch, even if it is also valid Base64.
			if (key.matches("[0-9a-fA-F]+")) {
				return factory.generatePublic(new RSAPublicKeySpec(new BigInteger(key, 16), BigInteger.valueOf(65537)));
			}
			return factory.generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
		} catch (Exception e) {
			// A parse failure yields null, which leaves the constructor without a key and makes
			// setPublicKey keep the old one.
			e.printStackTrace();
			return null;
		}
	}
}
