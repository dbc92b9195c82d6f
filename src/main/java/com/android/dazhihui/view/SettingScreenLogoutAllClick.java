/*
 * Logs out every account and wipes the user data stored for it. The user fields in Globe are
 * blanked and the blanks are written to the store, and the permission level is reset to 0. Saved
 * trade login data is cleared, and both stock lists are emptied and saved.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;

import java.util.Vector;

/**
 * 注销所有帐号 点击
 * 
 *
 */
class SettingScreenLogoutAllClick implements DialogInterface.OnClickListener {
	
	private final SettingScreen screen;
	
	SettingScreenLogoutAllClick(SettingScreen screen){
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
		String[] weibo_login_info = { "null" };
		// Each key is put and then the store is closed, one pair per value. The Weibo entry is
		// saved as a one-element array holding the text "null", not as an empty value.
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
		screen.rms.put("WEIBO_LOGIN_INFO", weibo_login_info);
		screen.rms.close();
		
		Globe.limits = 0;
		screen.rms.put("LIMITS", Globe.limits);
		screen.rms.close();
		
		//清除交易登录信息
		Storage st = new Storage(screen.getApplication());
		st.reset();
		TradeHelper.clear();
		
		//清空自选股信息
		Globe.vecFreeStock = new Vector<>();
		Globe.vecLaterStock = new Vector<>();
		Functions.saveFreeStock();
		Functions.saveLaterStock();
	}
}
