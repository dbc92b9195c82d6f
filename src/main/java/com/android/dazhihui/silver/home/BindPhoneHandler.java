/*
 * Turns result codes 0 to 6, posted for a BindPhoneScreen, into toasts, looking up one string
 * resource per code through the screen; any other code shows nothing. The handler keeps no state
 * beyond the screen reference.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.os.Message;

import com.obravan.dazhihui.R;

/**
 * 
 * @ClassName BindPhoneHandler
 * @Description: 处理handler
 * 
 */
class BindPhoneHandler extends Handler {
    final BindPhoneScreen outer;        //得到所属对象

	BindPhoneHandler(BindPhoneScreen bindPhoneScreen) {
		outer = bindPhoneScreen;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			outer.showToast(outer.getString(R.string.bindsuccessful));
			break;
		case 1:
			outer.showToast(outer.getString(R.string.yhmhmmcw));
			break;
		case 2:
			outer.showToast(outer.getString(R.string.inputyzmerror));
			break;
		case 3:
			outer.showToast(outer.getString(R.string.inputphoneerror));
			break;
		case 4:
			outer.showToast(outer.getString(R.string.bindfail));
			break;
		case 5:
			outer.showToast(outer.getString(R.string.dxyzmhqsb));
			break;
		case 6:
			outer.showToast(outer.getString(R.string.qsrsddyzm));
			break;
		}
	}
}
