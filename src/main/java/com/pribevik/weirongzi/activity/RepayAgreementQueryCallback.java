/*
 * Handles the repayment agreement query started by RepayClickListener and reaches the activity
 * through that listener. On success it shows the result fragment, closes the loading dialog, and
 * stores agreement_id and gt_agreement_content in pendingMessage and dialogText for the later
 * confirm click. On error it closes the dialog and shows a toast.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

/**
 * 小协议
 *
 */
class RepayAgreementQueryCallback extends BaseResponseHandler {

	/**
	 * 构建还款小协议回调
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	RepayAgreementQueryCallback(RepayClickListener listener, BaseActivity activity) {
		super(activity);
		this.listener = listener;
	}

	@Override
	protected void handleError(String code, String msg) {
		super.handleError(code, msg);
		if (listener.my.loadingDialog != null && listener.my.loadingDialog.isShowing()) {
			listener.my.loadingDialog.dismiss();
		}
		listener.my.showToast("小协议查询失败");
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		listener.my.showResultFragment();
		if (listener.my.loadingDialog != null && listener.my.loadingDialog.isShowing()) {
			listener.my.loadingDialog.dismiss();
		}
		
		// This is a string comparison on the characters from index 8 onward. For example, a tail
		// of "1500…" compares at or above "1430" and shows the next-day toast; "1200…" does not.
		// An id shorter than 8 characters throws.
		String time = jObj.optString("agreement_id").substring(8);
		if(time.compareTo("1430")>=0){
			listener.my.showToast("时间超过14:30，转为次一日交易");
		}
		listener.my.pendingMessage = jObj.optString("agreement_id");
		listener.my.dialogText = jObj.optString("gt_agreement_content");
	}
	final RepayClickListener listener;
}
