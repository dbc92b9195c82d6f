/*
 * Click listener that cancels the Dialog it was built with, holding the AcountSettingScreen as
 * outer.
 */
package com.android.dazhihui.silver.home;

import android.app.Dialog;
import android.view.View;

/**
 * 
 * @ClassName DialogCancelListener
 * @Description: 对话框取消按钮监听
 * 
 */
class DialogCancelListener implements View.OnClickListener {
    final AcountSettingScreen outer;        //得到所属对象
	private final Dialog dialog;
		
	DialogCancelListener(AcountSettingScreen acountSettingScreen, Dialog dialog) {
		outer = acountSettingScreen;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
