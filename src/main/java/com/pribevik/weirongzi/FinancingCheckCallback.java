/*
 * Handles the response to a financing check. Both the error and the success path first close the
 * progress dialog, then do one of four things: prompt to rebind the phone, show an error, open the
 * loan record list, or open the first financing application screen. The dialog, context and
 * LoginFlow are set once in the constructor and used by both callbacks.
 */
package com.pribevik.weirongzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.pribevik.weirongzi.activity.ApplyFinancingOneActivity;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.activity.LoanRecordListActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class FinancingCheckCallback extends BaseResponseHandler {
	final LoginFlow loginFlow;
	private final Dialog dialog;
	private final Context context;

	FinancingCheckCallback(LoginFlow loginFlow, BaseActivity activity, Dialog dialog, Context context) {
		super(activity);
		this.loginFlow = loginFlow;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	protected void handleError(String code, String message) {
		super.handleError(code, message);
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		// GT0020 gets a dialog that cannot be cancelled, with one button that opens the
		// phone-change screen and one that only closes it. Every other code goes to LoginFlow's
		// error dialog.
		if ("GT0020".equals(code)) {
			new AlertDialog.Builder(context)
					.setCancelable(false)
					.setTitle("提示")
					.setMessage("手机号尚未绑定或已过期，需重新绑定才能继续交易!")
					.setPositiveButton("绑定",
							new ModifyPhoneClickListener(this, context))
					.setNegativeButton("取消", new CancelClickListener(this))
					.create().show();
		} else {
			loginFlow.showErrorDialog(context, message);
		}
	}

	@Override
	protected void onObjectResult(JSONObject response) {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}

		if (response != null && !"null".equals(response)) {
			JSONArray list = response.optJSONArray("list");
			// A non-empty list array opens the record list, with the array serialized as loan_list
			// and pre_activity set to install. A missing or empty list, or a null response, opens
			// the application form instead.
			if (list != null && list.length() > 0) {
				Intent intent2 = new Intent(context, LoanRecordListActivity.class);
				intent2.putExtra("pre_activity", "install");
				intent2.putExtra("loan_list", list.toString());
				context.startActivity(intent2);
			} else {
				Intent intent2 = new Intent(context,
						ApplyFinancingOneActivity.class);
				context.startActivity(intent2);
			}
		} else {
			Intent intent2 = new Intent(context, ApplyFinancingOneActivity.class);
			context.startActivity(intent2);
		}
		((Activity) context).overridePendingTransition(AnimRes.animExit,
				AnimRes.animExitBack);
	}
}
