/*
 * Handles the reply to the password change submitted from the confirm activity. Both paths first
 * close its loading dialog.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

class PasswordChangeCallback extends BaseResponseHandler {
	final LoanConfirmActivity activity;

	PasswordChangeCallback(LoanConfirmActivity confirmActivity, BaseActivity baseActivity) {
		super(baseActivity);
		activity = confirmActivity;
	}

	@Override
	protected void handleError(String errroCode, String description) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		super.handleError(errroCode, description);
	}

	@Override
	protected void onObjectResult(JSONObject response) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		String status = response.optString("status");
        // Only a "success" status changes the screen: the entered mobile number is copied into the
        // display text, and the captcha section replaces the form. Any other status leaves the
        // form as it was, with no message.
        if ("success".equals(status)) {
        	activity.showToast("密码修改成功");
			activity.mobileText.setText(activity.mobileEdit.getText().toString());
			activity.captchaLayout.setVisibility(View.VISIBLE);
			activity.formLayout.setVisibility(View.GONE);
        }
	}

}
