/*
 * Chooses the next screen after the loan record query on the phone number screen. A non-empty list
 * array opens the loan record list. An empty or missing list, or a null reply, opens the first
 * financing application screen. The loading dialog is closed on both success and error. No list
 * data is put in the intent, unlike in LoanRecordCallback.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询贷款记录并跳转到对应页面
 *
 */
class LoanRouteCallback extends BaseResponseHandler {

	/**
	 * 构建
	 * 
	 * @param activity
	 *            处理请求的活动
	 */
	LoanRouteCallback(ModifyPhoneNumberActivity my,final BaseActivity activity ) {
		super(activity);
		this.my = my;
	}

	@Override
	protected void handleError(String code, String msg) {
		super.handleError(code, msg);
		if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
			my.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onObjectResult(JSONObject jObj) {
		if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
			my.loadingDialog.dismiss();
		}
		
		if(jObj != null && !"null".equals(jObj)){
			JSONArray jAry=jObj.optJSONArray("list");
			if(jAry != null && jAry.length() > 0){
				Intent intent1 = new Intent(my, LoanRecordListActivity.class);
				my.startActivity(intent1);
			}else{
				Intent intent1 = new Intent(my, ApplyFinancingOneActivity.class);
				my.startActivity(intent1);
			}
		}else{
			Intent intent1 = new Intent(my, ApplyFinancingOneActivity.class);
			my.startActivity(intent1);
		}
		// This runs after whichever screen was started, so both routes use the same transition.
		my.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
	}

	final ModifyPhoneNumberActivity my;
}
