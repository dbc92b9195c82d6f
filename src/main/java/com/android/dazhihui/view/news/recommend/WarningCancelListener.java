package com.android.dazhihui.view.news.recommend;

import android.content.DialogInterface;

/** "Cancel" of the mobile-data warning: nothing is read aloud, the dialog closes. */
class WarningCancelListener implements DialogInterface.OnClickListener {
	final NewsThemeInfoDetailActivity activity;

	WarningCancelListener(NewsThemeInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
