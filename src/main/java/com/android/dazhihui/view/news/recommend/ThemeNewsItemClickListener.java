/*
 * Opens the info-detail screen for a tapped row of the activity's news list, passing that row's
 * item under the "THEME_MODEL" extra.
 */
package com.android.dazhihui.view.news.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A news row of the topic opens its detail page. */
class ThemeNewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsThemeDetailActivity activity;

	ThemeNewsItemClickListener(NewsThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null list or a position outside the list, such as -1 or one equal to its size, is
		// ignored rather than throwing from get.
		if (activity.newsList == null || position < 0 || position >= activity.newsList.size()) {
			return;
		}
		Intent intent = new Intent(activity, NewsThemeInfoDetailActivity.class);
		intent.putExtra("THEME_MODEL", activity.newsList.get(position));
		activity.startActivity(intent);
	}
}
