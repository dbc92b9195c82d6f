/*
 * Handler that updates SettingChildScreen from "&"-separated strings in msg.obj. what 0 stores
 * account fields in trueName and idCard, what 1 sets the bank row to bound or not bound, and what
 * 2 sets it to not bound; other codes are ignored.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obravan.dazhihui.R;

class SettingChildHandler extends Handler {
    final SettingChildScreen screen;
    
    SettingChildHandler(final SettingChildScreen paramSettingChildScreen) {
        super();
        this.screen = paramSettingChildScreen;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			//写入账户信息
			String[] userinfoTmp = ((String) msg.obj).split("&");
			// msg.obj must be a String, and an array too short for a field leaves that field
			// unchanged.
			if (userinfoTmp.length >= 3) {
				// A third field over nine characters keeps only its text from index 9 on; twelve
				// characters leave the last three.
				screen.trueName = userinfoTmp[2];
				if (this.screen.trueName.length() > 9) {
					screen.trueName = userinfoTmp[2].substring(9);
				}
			}
			if (userinfoTmp.length >= 4) {
				// A fourth field over seven characters keeps indices 7 up to length minus 4;
				// eighteen characters leave indices 7 to 13.
				screen.idCard = userinfoTmp[3];
				if (screen.idCard.length() > 7) {
					screen.idCard = userinfoTmp[3].substring(7,
							userinfoTmp[3].length() - 4);
				}
			}
			break;
		case 1:
			//显示绑定状态
			String[] bankInfo = ((String) msg.obj).split("&");
			for (int index = 0; index < bankInfo.length; index++) {
				String info = bankInfo[index];
				// A piece over eleven characters starting with "bankcardno" marks the row bound
				// and stops the loop. A piece of ten characters or fewer marks it not bound, and
				// any other piece is skipped. For example, "a=1&bankcardno=123" ends bound.
				if (info.length() > 10) {
					if (!(info.substring(0, 10).equals("bankcardno"))
							|| info.length() <= 11)
						continue;
					screen.bindBankTv.setText(screen.getResources().getString(
							R.string.hasbind));
					this.screen.bindBankArrow.setVisibility(View.INVISIBLE);
					screen.bindsBankView.setClickable(false);
					break;
				} else {
					screen.bindBankTv.setText(screen.getResources().getString(
							R.string.notbind));
					screen.bindBankArrow.setVisibility(View.VISIBLE);
					screen.bindsBankView.setClickable(true);
				
				}
			}
			break;
		case 2:
			//显示未绑定状态
			screen.bindBankTv.setText(screen.getResources().getString(
					R.string.notbind));
			screen.bindBankArrow.setVisibility(View.VISIBLE);
			screen.bindsBankView.setClickable(true);
			break;
		default:
			break;
		}
	}
}
