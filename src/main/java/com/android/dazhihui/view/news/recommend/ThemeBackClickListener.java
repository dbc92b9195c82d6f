package com.android.dazhihui.view.news.recommend;

import android.view.View;

/** The title bar's back button: closes the topic screen. */
class ThemeBackClickListener implements View.OnClickListener {
	final NewsThemeDetailActivity activity;

	ThemeBackClickListener(NewsThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
