/*
 * Handles the reply to the repayment submission. On success it closes the dialog and opens the
 * repayment success screen with repay_status 0 and a success text. It then finishes the repayment
 * screen, so going back does not return to it. On error it closes the dialog and shows the server
 * message as a toast.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

/**
 * 还款回调
 * <p>
 * 处理还款请求后的返回对象，并根据不同结果进行处理
 * 
 */
class RepayCallback extends BaseResponseHandler {

	/**
	 * 构造还款回调
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	RepayCallback(RepaymentActivity my, final BaseActivity activity, final Dialog dialog) {
		super(activity);
		this.my = my;
		this.dialog = dialog;
	}

	@Override
	protected void handleError(String code, String msg) {
		super.handleError(code, msg);
		if (dialog !=null && dialog.isShowing()) {
			dialog.dismiss();
		}
		my.showToast(msg);
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		Logger2.logMessage(""+jObj);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		Intent intent = new Intent(my, RepaymentSuccessActivity.class);
		// The status value 0 and the text travel as extras for the success screen to read.
		intent.putExtra("repay_status", 0);
		intent.putExtra("repay_info", "还款成功");
		my.startActivity(intent);
		my.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
		my.finish();
	}

	final RepaymentActivity my;
	private final Dialog dialog;
}
