package com.android.dazhihui.view.news.recommend;

import android.content.DialogInterface;

/** "Cancel" of the mobile-data warning: nothing is read aloud, the dialog closes. */
class CancelListener implements DialogInterface.OnClickListener {
	final RecommendNewsDetailActivity activity;

	CancelListener(RecommendNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
