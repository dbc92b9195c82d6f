/*
 * Query button on TransferTable: without a bank list it shows a tip; otherwise it queries using
 * the bank_symbol entry at the bank spinner's selected item id.
 */
package com.android.dazhihui.trade;

import android.view.View;

	/**
	 * 转账查询监听器。
	 */
	class TransferQueryClickListener implements View.OnClickListener {
		
		final TransferTable owner;
		
		TransferQueryClickListener(TransferTable owner) {
			this.owner = owner;
		}
		
		public void onClick(View v) {
			if (owner.bank_symbol==null)owner.showTip("无银行列表，请返回重新获取");
			else owner.sendQueryTransfer(owner.bank_symbol[(int)owner.bankname_spinner.getSelectedItemId()]);
		}
	}
