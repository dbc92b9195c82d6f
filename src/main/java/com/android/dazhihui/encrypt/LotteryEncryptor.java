/*
 * Holds a key for lottery requests; clearRegisteredKey drops it under the instance lock.
 */
package com.android.dazhihui.encrypt;

import android.content.Context;

/**
 * 彩票业务的加密器：持有本次会话登记的密钥，退出程序时清除。
 */
public class LotteryEncryptor {
	private byte[] mRegisteredKey;

	public LotteryEncryptor(Context context) {
	}

	public synchronized void clearRegisteredKey() {
		mRegisteredKey = null;
	}
}
