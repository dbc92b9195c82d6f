/*
 * Handles the contracts reply for a tapped loan record. Every array reply first dismisses the list
 * activity's loading dialog. A non-empty reply is parsed into `ContractInfo` objects stored on the
 * activity and shown in a `LoanDetailDialog` stretched to the display width. Cancel results from
 * that dialog come back through a `DetailDialogListener` built on this callback.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadContractsCallback extends BaseResponseHandler {
	/**
	 * Package-visible so `DetailDialogListener` can reach the list activity through it.
	 */
	final LoanRecordItemClickListener itemClickListener;
	private final LoanInfo loanInfo;
	private final int position;


	LoadContractsCallback(
			LoanRecordItemClickListener clickListener, BaseActivity baseActivity, LoanInfo loanInfo, int position) {
		super(baseActivity);
		itemClickListener = clickListener;
		this.loanInfo = loanInfo;
		this.position = position;
	}

	/**
	 * Base error handling is not called here: the loading dialog is closed and only the
	 * description is toasted.
	 */
	@Override
	protected void handleError(String code, String description) {
        if (itemClickListener.activity.loadingDialog != null
                && itemClickListener.activity.loadingDialog.isShowing()) {
			itemClickListener.activity.loadingDialog.dismiss();
        }
        Toast.makeText(itemClickListener.activity.getApplicationContext(), description, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onArrayResult(JSONArray data) {
		if (itemClickListener.activity.loadingDialog != null
				&& itemClickListener.activity.loadingDialog.isShowing()) {
			itemClickListener.activity.loadingDialog.dismiss();
		}
		Logger2.logMessage(data + "");
		if (data == null || "null".equals(data)) {
			Toast.makeText(itemClickListener.activity, "无贷款信息", Toast.LENGTH_LONG).show();
		} else {
			// The parsed list replaces the activity's `contracts` and is the same list the dialog
			// receives.
			itemClickListener.activity.contracts = JSON.parseArray(data.toString(), ContractInfo.class);
			if (itemClickListener.activity.contracts.size() == 0) {
				Toast.makeText(itemClickListener.activity, "无贷款详细信息", Toast.LENGTH_LONG).show();
			} else {
				Logger2.logMessage(data.toString());
				Dialog dialog = new LoanDetailDialog(itemClickListener.activity,
						StyleRes.detail_dialog, loanInfo, itemClickListener.activity.contracts,
                        position, new DetailDialogListener(this));
				dialog.show();
				// Width is set after `show()` so it overrides the width the dialog theme gave the
				// window; for example, a display 1080 pixels wide gives a dialog 1080 pixels wide.
				Display display = itemClickListener.activity
						.getWindowManager().getDefaultDisplay();
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				params.width = display.getWidth();
				dialog.getWindow().setAttributes(params);
			}
		}
	}

	/**
	 * Object-shaped replies are ignored; only array replies open the dialog.
	 */
	@Override
	protected void onObjectResult(JSONObject response) {
	}

}
