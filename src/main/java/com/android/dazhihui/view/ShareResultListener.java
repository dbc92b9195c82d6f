package com.android.dazhihui.view;

import android.widget.PopupWindow;

/**
 * The scheme screen only exists to show the share sheet, so it closes when the sheet does (after a
 * share or a cancel).
 */
class ShareResultListener implements PopupWindow.OnDismissListener {
	final HandleSchemeActivity activity;

	ShareResultListener(HandleSchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.finish();
	}
}
