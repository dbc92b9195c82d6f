/*
 * Tracks the currency spinner on the Transfer screen: each selection stores its position in
 * moneyint, and clearing the selection keeps the last value.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

	/**
	 * 币种变化下拉对话框监听。
	 */
	class TransferMoneySelectListener implements
			AdapterView.OnItemSelectedListener {
		
		final Transfer owner;
		
		TransferMoneySelectListener(Transfer owner) {
			this.owner = owner;
		}
		
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			owner.moneyint = position;
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
