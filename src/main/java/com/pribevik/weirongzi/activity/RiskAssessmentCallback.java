/*
 * Handles the credit check reply on the risk assessment screen. On error it closes the loading
 * dialog and shows the message as a toast.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 风险评估回调
 *
 */
class RiskAssessmentCallback extends BaseResponseHandler {

	/**
	 * 构建风险评估回调
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	RiskAssessmentCallback(final RiskAssemtActivity my, final BaseActivity activity) {
		super(activity);
		this.my = my;
	}

	@Override
	protected void handleError(String code, String msg) {
		if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
			my.loadingDialog.dismiss();
		}
		my.showToast(msg);
		super.handleError(code, msg);
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		String isTrue = jObj.optString("enable_flag");
		String status = jObj.optString("status");
		// Only an enable_flag of exactly "1" moves on, passing the still-open loading dialog to
		// showProgressDialog. Any other value, including a missing flag read as "", closes the
		// dialog and shows a check-failed toast.
		if("1".equals(isTrue)){
			my.showProgressDialog(my.loadingDialog);
		}else{
			if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
				my.loadingDialog.dismiss();
			}
			my.showToast("非常抱歉，您的征信检查未通过！");
		}
		
	}

	final RiskAssemtActivity my;
}
