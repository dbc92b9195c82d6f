/*
 * When the spinner this listener is attached to changes, it rebuilds TransferTable's currency
 * spinner from moneyTypeNames and makes it visible. It then preselects the index that
 * retMoneyTypes stores for the chosen position.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

	/**
	 * 更新货币类型列表的监听器。
	 */
	class TransferTableMoneySpinnerListener implements
			AdapterView.OnItemSelectedListener {
		
		final TransferTable owner;
		
		TransferTableMoneySpinnerListener(TransferTable owner) {
			this.owner = owner;
		}
		
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Skips the update when retMoneyTypes is missing or too short, so
			// retMoneyTypes[position] stays in range; a length of 3, for example, accepts
			// positions 0 to 2 only.
			if(this.owner.retMoneyTypes!=null&&this.owner.retMoneyTypes.length > position){
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner,
						android.R.layout.simple_spinner_item,
						this.owner.moneyTypeNames);
				// 下拉时的样式。
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				this.owner.moneyType_spinner.setVisibility(View.VISIBLE);
				this.owner.moneyType_spinner.setAdapter(adapter);
				this.owner.moneyType_spinner.setSelection(this.owner.retMoneyTypes[position]);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
