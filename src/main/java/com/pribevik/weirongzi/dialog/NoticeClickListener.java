/*
 * Closes the notice dialog when its confirm button is clicked; clicks on other views are ignored.
 */
package com.pribevik.weirongzi.dialog;

import android.view.View;

import com.pribevik.weirongzi.IdRes;

class NoticeClickListener implements View.OnClickListener {

	final NoticeDialog dialog;

	NoticeClickListener(NoticeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.btn_confirm) {
			dialog.dismiss();
		} 
	}

}
