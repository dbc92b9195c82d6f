package com.pribevik.weirongzi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 验证码倒计时Handler
 *
 */
class ModifyPhoneCountdownHandler implements Handler.Callback {

	final ModifyPhoneNumberActivity my;

	/**
	 * 构造验证码倒计时Handler
	 * 
	 */
	ModifyPhoneCountdownHandler(final ModifyPhoneNumberActivity my) {
		this.my = my;
	}

	/*
	 * 重载处理方法
	 * 
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// When seconds remain, only the label changes; the layouts switch only once the count
			// reaches zero.
			if (my.countdownSeconds > 0) {
				my.infoText.setText(my.countdownSeconds+"");
			} else {
				// After a submit of this code, the send-code button stays hidden; a failed submit
				// shows it again, and sending a new code clears the flag.
				if(!my.submitted){
					my.sendCodeButton.setVisibility(View.VISIBLE);
					my.countdownLayout.setVisibility(View.GONE);
				}else{
					my.countdownLayout.setVisibility(View.GONE);
				}
			}
			break;
		}
		// Returning false means the Handler's own handleMessage still runs after this callback.
		return false;
	}
}
