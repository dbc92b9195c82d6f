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
	RepayAgreementQueryCallback(RepayClickListener my1, BaseActivity activity) {
		super(activity);
		my = my1;
	}

	@Override
	protected void handleError(String code, String msg) {
		super.handleError(code, msg);
		if (my.my.loadingDialog != null && my.my.loadingDialog.isShowing()) {
			my.my.loadingDialog.dismiss();
		}
		my.my.showToast("小协议查询失败");
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		// The result fragment is shown before the loading dialog is closed.
		my.my.showResultFragment();
		if (my.my.loadingDialog != null && my.my.loadingDialog.isShowing()) {
			my.my.loadingDialog.dismiss();
		}
		
		// Everything from index 8 of agreement_id onward is compared to "1430" as a string. For
		// example, "1500" is at or past it and triggers the next-day notice.
		String time = jObj.optString("agreement_id").substring(8);
		if(time.compareTo("1430")>=0){
			my.my.showToast("时间超过14:30，转为次一日交易");
		}
		// The id and text are kept for the second click with "确认" in RepayClickListener.
		my.my.pendingMessage = jObj.optString("agreement_id");
		my.my.dialogText = jObj.optString("gt_agreement_content");
	}
	final RepayClickListener my;
}
