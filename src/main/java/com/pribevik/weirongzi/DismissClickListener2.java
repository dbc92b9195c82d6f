package com.pribevik.weirongzi;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
