/*
 * Handles the reply to a verification code request on the phone number screen. On success it does
 * nothing. On error it shows an alert titled with the failure, carrying the code and message, and
 * then runs the base error handling.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.dialog.ErrorAlert;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 验证码回调
 *
 */
class VerifyCodeCallback extends BaseResponseHandler {

	/**
	 * 构建验证码回调
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	VerifyCodeCallback(ModifyPhoneNumberActivity my,final BaseActivity activity ) {
		super(activity);
		this.my = my;
	}

	@Override
	protected void handleError(String code, String msg) {
		ErrorAlert.showError(my, "验证码获取失败", code, msg);
		super.handleError(code, msg);
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
	}

	final ModifyPhoneNumberActivity my;
}
