/*
 * Handles the loan record query for the user info screen. A non-empty list array is passed as JSON
 * text in the loan_list extra to the loan record list screen, which opens with the app's exit
 * animation. An empty or missing list, or a null reply, shows a no-records toast instead.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 贷款记录查询回调
 *
 */
class LoanRecordCallback extends BaseResponseHandler {


	LoanRecordCallback(UserInfoActivity my1, BaseActivity activity) {
		super(activity);
		my = my1;
	}


	@Override
	protected void handleError(String code, String msg) {
		super.handleError(code, msg);
	}


	@Override
	protected void onObjectResult(JSONObject jObject) {
		if(jObject != null && !"null".equals(jObject)){
			JSONArray jAry = jObject.optJSONArray("list");
			if(jAry != null && jAry.length() > 0){
				Intent intent = new Intent(my, LoanRecordListActivity.class);
				intent.putExtra("loan_list", jAry.toString());
				my.startActivity(intent);
				my.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
			}else{
				my.showToast("您现在还没有贷款记录");
			}
		}else{
			my.showToast("您现在还没有贷款记录");
		}
		
	}
	final UserInfoActivity my;
}
