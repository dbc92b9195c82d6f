/*
 * Handles the outcome of a ChangePwdScreen password change. Code 0 shows the success toast and
 * blanks the stored USER_NAME and USER_PASSWORD. It then clears the login state, the TradeHelper
 * data and the heartbeat flag, calls Protector.done() and zeroes Globe.limits before finishing the
 * screen. Codes 1 and 2 only show a toast.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

/**
 * 
 * @ClassName ChangePwdHandler
 * @Description: 处理handler
 *        
 */
class ChangePwdHandler extends Handler {
    final ChangePwdScreen outer;        //得到所属对象

	ChangePwdHandler(ChangePwdScreen changePwdScreen) {
		outer = changePwdScreen;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			outer.showToast(outer.getString(R.string.mmxgcg));
			// rms is closed after each put, the same put-then-close order used with RmsAdapter
			// elsewhere.
			outer.rms.put("USER_NAME", "");
			outer.rms.close();
			outer.rms.put("USER_PASSWORD", "");
			outer.rms.close();
			 Globe.setLoginState(false);
			 TradeHelper.clear();
			 TradeHelper.canHeart = false;
			 Protector.getInstance().done();
			Globe.limits = 0;
			outer.finish();
			break;
		case 1:
			outer.showToast(outer.getString(R.string.ysmmcw));
			break;
		case 2:
			outer.showToast(outer.getString(R.string.mmxgsb));
			break;
		}
	}
}
