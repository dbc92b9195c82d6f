/*
 * Dialog that asks for an amount, prefilled with a starting value and capped at maxAmount. One
 * AmountClickListener validates the input and delivers the result through AmountCallback. The
 * views and fields that listener reads are package-private so it can reach them.
 */
package com.pribevik.weirongzi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;

public class AmountInputDialog extends Dialog {
	
	/** 上下文 */
	private Context context;
	
	/** 取消*/
	private Button cancelButton;
	
	/** 确定按钮*/
	private Button confirmButton;
	
	/** 金额输入框*/
	EditText amountInput;
	
	/**
	 * 错误提醒
	 * */
	TextView errorText;
	
	private double amount;
	
	double maxAmount;
	
	AmountCallback callback;
	
	/**
	 * One listener serves both buttons and tells them apart by view id.
	 */
	View.OnClickListener listener = new AmountClickListener(this);

	public AmountInputDialog(Context context, int theme, double amount, double maxAmount, AmountCallback callback) {
		super(context, theme);
		this.context      = context;
		this.amount       = amount;
		this.maxAmount    = maxAmount;
		this.callback     = callback;
	}

	private void initViews(){
		errorText = (TextView) findViewById(IdRes.amount_hint);
		// intValue truncates, so a max of 2599.9 is shown in the hint as 2599.
		errorText.setText("请输入100的整数倍,并且不大于" + new Double(maxAmount).intValue());
		amountInput  = (EditText) findViewById(IdRes.amount_input);
		confirmButton  = (Button) findViewById(IdRes.btn_confirm);
		cancelButton  = (Button) findViewById(IdRes.btn_cancel);
		amountInput.setText("");
		// The starting amount is also truncated, so 1500.75 is prefilled as 1500.
		amountInput.setText(new StringBuilder().append(new Double(amount).intValue()).toString());
	}
	
	private void bindListeners() {
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since findViewById looks up views in it.
		setContentView(LayoutRes.dialog_amount_input);
		initViews();
		bindListeners();
	}

	
	
}
