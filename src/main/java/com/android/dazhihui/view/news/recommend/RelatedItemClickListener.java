/*
 * Opens a new RecommendNewsDetailActivity for the tapped related row and passes that row's model
 * as "NEWS_RECOMMEND", so detail pages can chain from one to the next.
 */
package com.android.dazhihui.view.news.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A related news row opens its own detail page. */
class RelatedItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendNewsDetailActivity activity;

	RelatedItemClickListener(RecommendNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores the click when the related list is not loaded yet, or when the position is
		// outside it, for example position 4 when there are four items.
		if (activity.relatedNews == null || position < 0 || position >= activity.relatedNews.size()) {
			return;
		}
		Intent intent = new Intent(activity, RecommendNewsDetailActivity.class);
		intent.putExtra("NEWS_RECOMMEND", activity.relatedNews.get(position));
		activity.startActivity(intent);
	}
}
