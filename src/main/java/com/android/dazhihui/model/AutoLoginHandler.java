/*
 * Reacts to message code 0 by clearing the network blocking-check list, then calling the bootstrap
 * manager's autoRegisterLogin; other codes are ignored.
 */
package com.android.dazhihui.model;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.BaseThread;

class AutoLoginHandler extends Handler {

	/**
	 * 自动登陆
	 */

	AutoLoginHandler(BootstrapManager aOutterManager) {
		manager = aOutterManager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			//清空网络阻塞检查列表.
			BaseThread.getInstance().getNetWork().cleanupBlockingCheckList();
			//执行自动登录
			manager.autoRegisterLogin();
		}
	}

	final BootstrapManager manager;
}
