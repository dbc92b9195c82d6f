/*
 * Handles the reply to the agreement signature check in the repayment flow. On success it logs the
 * reply's error_code and error_msg, then passes the still-open dialog to submitRepayRequest, so
 * the repayment goes on under the same dialog. On error it closes the dialog if it is showing,
 * shows a failure toast, and then runs the base error handling.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONObject;

/**
 * 小协议验签回调处理类
 * <p>
 * 处理小协议验签后的返回对象中的关键数据，并根据不同结果进行处理
 * 
 */
class AgreementSignCallback extends BaseResponseHandler {

	/**
	 * 构造小协议验签回调
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	AgreementSignCallback(RepaymentActivity my, final BaseActivity activity, final Dialog dialog) {
		super(activity);
		this.my = my;
		this.dialog = dialog;
	}

	@Override
	protected void handleError(String code, String msg) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		Toast.makeText(my, "小协议验签失败,请稍候再试", Toast.LENGTH_SHORT).show();
		super.handleError(code, msg);
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		Logger2.logMessage("小协议验签:"+jObj.optString("error_code")+"->"+jObj.optString("error_msg"));
		my.submitRepayRequest(dialog);
	}

	final RepaymentActivity my;

	/** 对话框 */
	private final Dialog dialog;
}
