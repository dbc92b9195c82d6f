/*
 * Shows the early-repayment confirmation layout when created and adds no views, listeners or data
 * of its own.
 */
package com.pribevik.weirongzi.activity;

import android.os.Bundle;

import com.pribevik.weirongzi.LayoutRes;

/**
 * 
 * @description
 *          提前还款确认
 * 
 */
public class RepaymengConfirmActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(LayoutRes.activityRepaymengConfirm);
	}
}
