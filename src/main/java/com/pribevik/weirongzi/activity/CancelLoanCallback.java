/*
 * Handles the reply to a loan cancel request from the detail dialog and reports the outcome
 * through the dialog's own listener, using the dialog's list position.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

class CancelLoanCallback extends BaseResponseHandler {
	final LoanDetailDialog dialog;

	CancelLoanCallback(LoanDetailDialog detailDialog, BaseActivity baseActivity) {
		super(baseActivity);
		dialog = detailDialog;
	}

	@Override
	protected void onObjectResult(JSONObject response) {
		// Listener first, then dismiss, so the listener still sees the dialog's position.
		dialog.callback.onCancelSucceeded(dialog.position);
		dialog.dismiss();
	}

	@Override
	protected void handleError(String errroCode, String description) {
		// The dialog stays open on failure.
		super.handleError(errroCode, description);
		dialog.callback.onCancelFailed(description);
	}

}
