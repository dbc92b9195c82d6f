/*
 * Reacts to a bank choice on the Transfer screen by storing the index in bankint. When
 * retMoneyTypes has an entry for that bank, it runs checkNeedPwd and rebuilds the currency spinner
 * from btype. The spinner is then preselected at that bank's stored index.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

	/**
	 * 银行变化对话框监听。
	 */
	class TransferBankSelectListener implements
			AdapterView.OnItemSelectedListener {
		
		final Transfer owner;
		
		TransferBankSelectListener(Transfer owner) {
			this.owner = owner;
		}

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			owner.bankint = position;
			// The length check keeps retMoneyTypes[bankint] in range; with two entries, for
			// example, position 2 updates bankint but leaves the currency spinner alone.
			if(this.owner.retMoneyTypes!=null&&this.owner.retMoneyTypes.length > this.owner.bankint){
				owner.checkNeedPwd(owner.bankint);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner,
						android.R.layout.simple_spinner_item,
						this.owner.btype);
				// 下拉时的样式。
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				this.owner.tf_moneytype.setVisibility(View.VISIBLE);
				this.owner.tf_moneytype.setAdapter(adapter);
				this.owner.tf_moneytype.setSelection(this.owner.retMoneyTypes[owner.bankint]);
			}

		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
