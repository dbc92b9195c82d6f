/*
 * Finishes the screen it was built for when the title bar's back view is clicked.
 */
package com.android.dazhihui.view.news.recommend;

import android.app.Activity;
import android.view.View;

/** The title bar's back button: closes the detail screen. */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	/**
	 * Both constructors keep the screen only as an Activity, because finish is all that onClick
	 * needs.
	 */
	BackClickListener(NewsThemeInfoDetailActivity activity) {
		this.activity = activity;
	}

	BackClickListener(RecommendNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
