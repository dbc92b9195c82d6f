/*
 * Cancel handler that calls the fragment's exitNow only when built with cancelable false.
 * Otherwise cancelling has no further effect.
 */
package com.android.dazhihui.view.mainstub;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	final HomeFragment fragment;
	private final boolean cancelable;

	ExitOnCancelListener(HomeFragment fragment, boolean cancelable) {
		this.fragment = fragment;
		this.cancelable = cancelable;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (!cancelable) {
			fragment.exitNow();
		}
	}
}
