/*
 * Logs out the current account only. The user fields in Globe become empty strings and each is
 * written to the store under its key, then the permission level is reset to 0 and saved. Unlike
 * the logout-all listener, this leaves trade login data, the Weibo entry and the stock lists as
 * they are.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.Globe;

/**
 * 注销帐号 点击
 * 
 *
 */
class SettingScreenLogoutClick implements DialogInterface.OnClickListener {
	
	private final SettingScreen screen;
	
	SettingScreenLogoutClick(SettingScreen screen){
		super();
		this.screen = screen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		Globe.phoneNumber = "";
		Globe.userId = "";
		Globe.userName = "";
		Globe.userPassWord = "";
		Globe.userRanId = "";
		screen.rms.put("PHONE_NUMBER", Globe.phoneNumber);
		screen.rms.close();
		screen.rms.put("USER_ID", Globe.userId);
		screen.rms.close();
		screen.rms.put("USER_NAME", Globe.userName);
		screen.rms.close();
		screen.rms.put("USER_PASSWORD", Globe.userPassWord);
		screen.rms.close();
		screen.rms.put("USER_RANID", Globe.userRanId);
		screen.rms.close();
		
		Globe.limits = 0;
		screen.rms.put("LIMITS", Globe.limits);
		screen.rms.close();
	}
}
