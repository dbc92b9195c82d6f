/*
 * Turns the chosen currency on TransferTable into an id: the selected position indexes
 * moneyTypeNames, and TradeHelper.getCurrenceId maps that name into moneyTypeId.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.n.TradeHelper;

	/**
	 * 货币类型变化监听。
	 */
	class TransferTableMoneyTypeListener implements
			AdapterView.OnItemSelectedListener {
		
		final TransferTable owner;
		
		TransferTableMoneyTypeListener(TransferTable owner) {
			this.owner = owner;
		}
		
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			owner.moneyTypeId = TradeHelper
			.getCurrenceId(owner.moneyTypeNames[position]);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
