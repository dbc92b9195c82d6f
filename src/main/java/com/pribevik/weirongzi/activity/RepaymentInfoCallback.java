/*
 * Loads the loan details shown on the repayment screen. On success it copies fund_asset,
 * occur_balance, pre_interest, hfare1, back_balance, ref_rate and the interest array into the
 * activity. It then calls showLoanDetail with the loading dialog. On error it clears the amount
 * fields, closes the loading dialog, and shows the message in a ConfirmDialog2 with an extra
 * argument of 1.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

/**
 * 还款信息查询回调
 *
 */
class RepaymentInfoCallback extends BaseResponseHandler {

	/**
	 * 构建还款信息查询回调
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	RepaymentInfoCallback(RepaymentActivity my, final BaseActivity activity) {
		super(activity);
		this.my = my;
	}

	@Override
	protected void handleError(String code, String msg) {
		super.handleError(code, msg);
		// These fields are reset to null so that values from an earlier successful query are not
		// kept after a failure. exchangeType and preInterestList are not cleared here.
		my.fundAsset=null;
		my.occurBalance=null;
		my.preInterest=null;
		my.hfare=null;
		my.backBalance=null;
		if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
			my.loadingDialog.dismiss();
		}
		new ConfirmDialog2(my, StyleRes.dialogStyleCommon, msg,1).show();
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		my.fundAsset=jObj.optString("fund_asset");
		Logger2.logMessage("fund_asset:"+my.fundAsset);
		my.occurBalance=jObj.optString("occur_balance");
		my.preInterest=jObj.optString("pre_interest");
		my.hfare=jObj.optString("hfare1");
		my.backBalance=jObj.optString("back_balance");
		my.exchangeType=jObj.optString("ref_rate");
		my.preInterestList=jObj.optJSONArray("interest");
		Logger2.logMessage("jAry:"+my.preInterestList);
		my.showLoanDetail(my.loadingDialog);
	}

	final RepaymentActivity my;
}
