/*
 * Handler for registration results: what 0 shows the zccg string and closes the screen, what 1
 * shows the zcsb string and leaves it open, and other codes are ignored.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.os.Message;

import com.obravan.dazhihui.R;

/**
 * 注册Handler
 * 
 * 
 * 
 */
class RegisterHandler extends Handler {

	final RegisteScreen screen;
	
	/**构造函数*/
	RegisterHandler(RegisteScreen screen){
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			screen.showToast(screen.getString(R.string.zccg));
			screen.finish();
			break;
		case 1:
			screen.showToast(screen.getString(R.string.zcsb));
			break;
		default:
			break;
		}
	}

}
