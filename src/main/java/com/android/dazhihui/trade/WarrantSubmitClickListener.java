/*
 * Checks the Warrant form and opens a ConfirmDialog when every check passes. The checks run in
 * order: an empty et1 or et3 shows toast 0, an et1 that is not six characters shows toast 1, and
 * an empty et2 shows toast 3.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.ConfirmDialog;

	/**
	 * 提交按钮监听器。
	 */
	class WarrantSubmitClickListener implements View.OnClickListener{
		
		final Warrant owner;
		
		WarrantSubmitClickListener(Warrant owner){
			this.owner = owner;
		}

		public void onClick(View v) {
			if (owner.et1.getText().length() == 0
					|| owner.et3.getText().length() == 0) {
				owner.showToast(0);
			} else if (owner.et1.getText().length() != 6) {
				owner.showToast(1);
			} else if (owner.et2.getText().length() == 0) {
				owner.showToast(3);
			} else
				new ConfirmDialog(owner, owner.screenId, owner.et1.getText()
						.toString(), owner.et2.getText().toString(),
						owner.et3.getText().toString(), owner.account[1]);
		}
	}
