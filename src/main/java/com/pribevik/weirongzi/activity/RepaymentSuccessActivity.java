/*
 * Shows the repayment outcome text from the "repay_info" extra, with a done button handled by a
 * SuccessBackClickListener holding this activity.
 */
package com.pribevik.weirongzi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;

/**
 * 
 * @description
 *           提前还款成功提示界面
 * 
 */
public class RepaymentSuccessActivity extends BaseActivity {
	
	private TextView infoText;
	private Button doneButton;
	
	private void initViews() {
		getIntent().getExtras().getInt("repay_status");
		// getExtras() is null when the intent carries no extras, so this call needs the intent to
		// have some.
		String text = getIntent().getExtras().getString("repay_info");
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText("提前还款");
		infoText = (TextView) findViewById(IdRes.repayInfoText);
		infoText.setText(text);
		doneButton = (Button) findViewById(IdRes.doneButton);
		doneButton.setOnClickListener(new SuccessBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(LayoutRes.activityRepaymentSuccess);
		
		initViews();
	}
	
}
