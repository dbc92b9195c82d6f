/*
 * Shows the screen that follows a successful supplement; its confirm button, wired after
 * initLayout inflates the layout, requests the loan records and passes the result to
 * LoanListQueryCallback.
 */
package com.pribevik.weirongzi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;

public class LoanSupplementSuccessActivity extends BaseActivity implements View.OnClickListener {
	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText("补券成功");
		confirmButton = (Button) findViewById(IdRes.id_btn_loan_apply_confirm);
		confirmButton.setOnClickListener(this);
	}

	private Button confirmButton;

	@Override
	public void onClick(View view) {
		if (view.getId() == IdRes.id_btn_loan_apply_confirm) {
			// The activity is passed twice: as the request context and as the callback's owner.
			ApiClient.queryLoanRecords(this, AppConfig.key, new LoanListQueryCallback(this, this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(LayoutRes.layout_loan_supplement_success);
		initViews();
	}
}
