/*
 * Handles the confirm button: in mode 0 it only closes the dialog; otherwise it calls the dialog's
 * callback first and then closes it.
 */
package com.pribevik.weirongzi.dialog;

import android.view.View;

import com.pribevik.weirongzi.IdRes;

class ConfirmClickListener implements View.OnClickListener {

	final ConfirmDialog2 dialog;

	ConfirmClickListener(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.btn_confirm) {
			if (dialog.mode == 0) {
				dialog.dismiss();
			} else {
				dialog.callback.onConfirm();
				dialog.dismiss();
			}
		} 
	}

}
