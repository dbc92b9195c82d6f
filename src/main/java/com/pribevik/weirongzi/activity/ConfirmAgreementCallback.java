/*
 * Passes the agreement reply to the repayment confirm activity. The agreement_id and
 * gt_agreement_content fields are read with optString, so a missing field arrives as an empty
 * string, and showConfirmDialog displays them.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 协议确认通知回调
 *
 */
class ConfirmAgreementCallback extends BaseResponseHandler {

	/**
	 * 构建协议确认通知回调
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	ConfirmAgreementCallback(RepaymentConfirmActivity my, final BaseActivity activity) {
		super(activity);
		this.my = my;
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		my.showConfirmDialog(jObj.optString("agreement_id"), jObj.optString("gt_agreement_content"));
	}

	final RepaymentConfirmActivity my;
}
