/*
 * Stores values in SharedPreferences after encrypting them with CryptoUtil's fixed key and IV and
 * encoding them as text with ByteCodec. Reads reverse these steps. A stored string may end in ",0"
 * or ",1"; getValue strips that flag and getRawString returns only the text after the last comma.
 */
package com.zalnolia.tools.cache;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zalnolia.tools.callback.ResourceHelper;
import com.zalnolia.tools.crypto.ByteCodec;
import com.zalnolia.tools.crypto.CryptoUtil;

/**
 * 
 * 客户端提供统一轻量级加密存储管理类，提供基于键值存储方式<br>
 * 
 */
public class SecurePrefsStore {

	/**
	 * Locks on the class, while putValue locks on the instance it is called on.
	 */
	public synchronized static void storeValue(SecurePrefsStore store,
			String key, Object value) {
		store.putValue(key, value);
	}

	public synchronized int remove(String key) {
		Editor editor = prefs.edit();
		editor.remove(key);
		// Returns 1 if the commit succeeded, otherwise 0.
		return editor.commit() ? 1 : 0;
	}

	public synchronized Object getValue(String key) {
		Object val = null;
		String strVal = prefs.getString(key, null);
		if (null != strVal) {
			try {
				String desc = null;
				// Only a trailing ",0" or ",1" is stripped; for "Zm9v,1" the part decoded is
				// "Zm9v".
				if (strVal.endsWith(",0")) {
					desc = ",0";
				} else if (strVal.endsWith(",1")) {
					desc = ",1";
				}
				if (desc != null) {
					strVal = strVal.substring(0, strVal.lastIndexOf(desc));
				}

				val = ByteCodec.decode(strVal);
				val = CryptoUtil.decrypt((byte[]) val, CryptoUtil.key, CryptoUtil.iv);
			} catch (Exception e) {
				ResourceHelper.logException(e);
			}
		}

		return val;
	}

	/** 提交成功时返回1, 否则返回0 */
	private synchronized long putValue(String key, Object value) {
		long errCode = 0;
		try {
			Editor editor = prefs.edit();
			byte[] enc = null;
			if (value instanceof String) {
				enc = CryptoUtil.encrypt(((String) value).getBytes(), CryptoUtil.key,
						CryptoUtil.iv);
			} else if (value instanceof byte[]) {
				enc = CryptoUtil.encrypt((byte[]) value, CryptoUtil.key,
						CryptoUtil.iv);
			}
			if (enc == null) {
				return errCode;
			}
			editor.putString(key, ByteCodec.encode(enc));
			if (editor.commit()) {
				errCode++;
			}
		} catch (Exception e) {
			ResourceHelper.logException(e);
		}
		return errCode;
	}

	public synchronized String getRawString(String key) {
		String strVal = prefs.getString(key, null);
		if (null != strVal) {
			// Returns the text after the last comma; with no comma, lastIndexOf gives -1 and the
			// whole string is returned.
			strVal = strVal.substring(strVal.lastIndexOf(",") + 1);
		}
		return strVal;
	}

	private static String tableName = "emp_table";
	public static String dbName = "emp.db";
	private static int dbVersion = 2;
	private SharedPreferences prefs;
	/**
	 * Shared instances used by ResourceManager: clientStore holds client checksums and both
	 * descriptors, pluginStore holds plug-in checksums.
	 */
	public static SecurePrefsStore clientStore;
	public static SecurePrefsStore pluginStore;

}
