/*
 * Handles the reply to a phone number change. On error it shows an alert with the code and message
 * and restores the form so the user can retry. On success it shows a dialog that cannot be
 * cancelled, whose OK button is handled by ModifyPhoneSuccessClickListener.
 */
package com.pribevik.weirongzi.activity;

import android.app.AlertDialog;
import android.view.View;

import com.pribevik.weirongzi.ColorRes;
import com.pribevik.weirongzi.dialog.ErrorAlert;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 修改手机号回调
 * <p>
 */
class ModifyPhoneSuccessCallback extends BaseResponseHandler {

	/**
	 * 构建修改手机号回调
	 * <p>
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	ModifyPhoneSuccessCallback(ModifyPhoneNumberActivity my,
			final BaseActivity activity, final String phone) {
		super(activity);
		this.my = my;
		phoneNumber=phone;
	}

	@Override
	protected void handleError(String code, String msg) {
		ErrorAlert.showError(my, "修改手机号失败", code, msg);
		// The send-code button comes back, the submit button is clickable again in the accent
		// colour, and the countdown is hidden.
		my.sendCodeButton.setVisibility(View.VISIBLE);
		my.submitButton.setClickable(true);
		my.submitButton.setBackgroundColor(my.getResources().getColor(ColorRes.colorAccent));
		my.countdownLayout.setVisibility(View.GONE);
		super.handleError(code, msg);
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		new AlertDialog.Builder(my).setCancelable(false)
				.setTitle("提示").setMessage("修改手机号成功！")
				.setPositiveButton("确定", new ModifyPhoneSuccessClickListener(this)).create().show();
		// The activity takes the new number only on success. It is set right after the dialog is
		// shown.
		my.phoneNumber=phoneNumber;
	}

	final ModifyPhoneNumberActivity my;
	/** 手机号 */
	private final String phoneNumber;
}
