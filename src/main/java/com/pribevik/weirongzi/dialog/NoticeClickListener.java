package com.pribevik.weirongzi.dialog;

import android.view.View;

import com.pribevik.weirongzi.R;

class NoticeClickListener implements View.OnClickListener {

	final NoticeDialog dialog;

	NoticeClickListener(NoticeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is handled; clicks from other views do nothing.
		if (v.getId() == R.id.btn_confirm) {
			dialog.dismiss();
		} 
	}

}
