package com.pribevik.weirongzi.activity;

import android.view.View;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.util.Logger2;

class RepayClickListener implements View.OnClickListener {

	RepayClickListener(RepaymentActivity activity) {
		super();
		my = activity;
	}

	@Override
	public void onClick(View v) {
		// The loading dialog is shown before the button text is checked. Every branch below must
		// close it or pass it on.
		my.loadingDialog=LoadingDialog.showLoading(my, "还款处理中,请稍候…", false, null);
		// This is a two-step flow. With the text "确认还款" the agreement is requested first. With
		// "确认" the repayment is sent, using the agreement id and text stored by
		// RepayAgreementQueryCallback.
		if("确认还款".equals(my.confirmButton.getText().toString())){
			my.prepareRequestInfo();
			Logger2.logMessage("还款小协议入参："+my.sendDate+"|"+AppConfig.appCode+"|"+my.stockInfo+"|"+my.businessType+"|"+my.flag+"|"+my.exchangeType+"|"+my.interestSum+"|"+my.agreementId);
			ApiClient.submitRepaymentPlan(my.getApplicationContext(), my.sendDate, AppConfig.appCode,
					my.stockInfo, my.businessType, my.flag, my.exchangeType, "",my.agreementId, new RepayAgreementQueryCallback(this, my));
		}else if("确认".equals(my.confirmButton.getText().toString())){
			// If the agreement box is not ticked, the loading dialog is closed and nothing is
			// sent.
			if(!my.agreed){
				if (my.loadingDialog != null && my.loadingDialog.isShowing()) {
					my.loadingDialog.dismiss();
				}
				my.showToast("请阅读并勾选协议");
			}else{
				my.submitRepayment(my.loadingDialog,my.pendingMessage,my.dialogText);
			}
		}	
	}
	final RepaymentActivity my;
}
