package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 一个按钮监听器，不做任何事。
	 */
	class TradeSettingNoOpClickListener implements DialogInterface.OnClickListener {
		
		final TradeSettingMenu owner;
		
		TradeSettingNoOpClickListener(TradeSettingMenu owner) {
			this.owner = owner;
		}
		
		/**
		 * Empty body: pressing the button only lets the dialog dismiss.
		 */
		public void onClick(DialogInterface dialog, int which) {
		}
	}
