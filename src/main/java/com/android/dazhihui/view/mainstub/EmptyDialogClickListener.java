/*
 * Dialog button handler whose onClick does nothing, so the button adds no action of its own.
 */
package com.android.dazhihui.view.mainstub;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final HomeFragment fragment;

	EmptyDialogClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
