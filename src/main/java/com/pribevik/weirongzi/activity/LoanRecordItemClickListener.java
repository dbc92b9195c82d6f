/*
 * Reacts to a tap on a loan record in the list. It shows a loading dialog, copies the tapped
 * loan's fields into the activity and requests that loan's contracts. A `LoadContractsCallback`
 * handles the reply.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.model.LoanInfo;
import com.pribevik.weirongzi.util.Logger2;

class LoanRecordItemClickListener implements
		AdapterView.OnItemClickListener {
	final LoanRecordListActivity activity;

	LoanRecordItemClickListener(LoanRecordListActivity listActivity) {
		activity = listActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedPosition = position;
		Logger2.logMessage("adapterPosition:"
				+ activity.selectedPosition);
        LoanInfo loanInfo = activity.recordAdapter.getLoan(position);
        // Stored on the activity so `LoadContractsCallback` can dismiss it when the reply arrives.
        activity.loadingDialog = LoadingDialog.showLoading(activity, "加载中…", false, null);
        // These activity fields take apply date, apply number, status, end date and business type
        // in that order, and three of them are sent in the request below.
        activity.endDate= loanInfo.getApply_date();
        activity.startDate= loanInfo.getApply_no();
        activity.typeFilter= loanInfo.getStatus();
        activity.keyword= loanInfo.getEnd_date();
        activity.statusFilter= loanInfo.getGt_business_type();
		ApiClient.cancelApplication(
				activity.getApplicationContext(), activity.endDate,
				AppConfig.userId, activity.startDate,
				activity.statusFilter, new LoadContractsCallback(
						this, activity,
                        loanInfo, position));
	}

}
