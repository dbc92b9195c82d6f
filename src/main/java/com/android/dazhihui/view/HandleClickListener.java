package com.android.dazhihui.view;

import android.view.View;

/**
 * A tap on the scheme screen's background closes it.
 */
class HandleClickListener implements View.OnClickListener {
	final HandleSchemeActivity activity;

	HandleClickListener(HandleSchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
