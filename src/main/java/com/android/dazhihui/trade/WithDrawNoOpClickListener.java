/*
 * Button handler for a WithDrawMenu dialog whose click body is empty, so a press adds no action of
 * its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

	/**
	 * 不做任何动作的按钮监听器。
	 */
	class WithDrawNoOpClickListener implements DialogInterface.OnClickListener {
		
		final WithDrawMenu owner;

		WithDrawNoOpClickListener(WithDrawMenu owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
		}
	}
