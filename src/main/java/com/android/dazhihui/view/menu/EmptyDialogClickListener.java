/*
 * A dialog button handler with an empty body, so choosing that button runs none of this class's
 * code.
 */
package com.android.dazhihui.view.menu;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final HomeMenuFragment fragment;

	EmptyDialogClickListener(HomeMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
