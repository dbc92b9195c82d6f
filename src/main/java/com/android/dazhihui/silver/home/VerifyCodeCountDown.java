/*
 * Countdown that locks the BindPhoneScreen's get-code button while it runs. Each tick disables the
 * button and shows the whole seconds left, and on finish the button is re-enabled with the hqyzm
 * label.
 */
package com.android.dazhihui.silver.home;

import android.os.CountDownTimer;

import com.obravan.dazhihui.R;

/**
 * 
 * @ClassName VerifyCodeCountDown
 * @Description:倒计时器
 * 
 */
class VerifyCodeCountDown extends CountDownTimer {
    final BindPhoneScreen outer;        //得到所属对象


	public VerifyCodeCountDown(BindPhoneScreen bindPhoneScreen, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	    outer = bindPhoneScreen;
	}

	@Override
	public void onFinish() { // 计时完毕时触发

		outer.bindphone_hqyzmbtn.setEnabled(true);
		outer.bindphone_hqyzmbtn.setText(R.string.hqyzm);
	}

	@Override
	public void onTick(long millisUntilFinished) { // 计时过程显示
		outer.bindphone_hqyzmbtn.setEnabled(false);
		// Integer division drops the fraction, so 59,800 ms left shows "重新获取(59)秒".
		outer.bindphone_hqyzmbtn.setText("重新获取(" + millisUntilFinished / 1000
				+ ")秒");
	}
}
