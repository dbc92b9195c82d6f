/*
 * Fills the ChangeInScreen result view on message 0. The count comes from the screen's bd bundle
 * under "OUTCOUNT", while the amount text arrives as msg.obj, which must be a String.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * @ClassName ChangeInHandler
 * @Description: 处理handler
 * 
 */
class ChangeInHandler extends Handler {
    final ChangeInScreen outer;        //得到所属对象

	ChangeInHandler(ChangeInScreen changeInScreem) {
		outer = changeInScreem;
	}

	// 回调方法
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			String jine = (String) msg.obj;
			outer.changein_cgzrnum.setText(outer.bd.getString("OUTCOUNT")); // 设置成功转入 个掌中豆
			outer.changein_jine.setText(jine);// 设置金额 元
			break;
		}
	}
}
