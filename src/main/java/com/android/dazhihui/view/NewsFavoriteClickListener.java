/*
 * Forwards a click on the favorite control to NewsDetailInfo.jumpFavorite, leaving all favorite
 * handling to the news screen.
 */
package com.android.dazhihui.view;

import android.view.View;

class NewsFavoriteClickListener implements View.OnClickListener {

	final NewsDetailInfo newsDetail;

	NewsFavoriteClickListener(NewsDetailInfo newsDetail) {
		this.newsDetail = newsDetail;
	}

	@Override
	public void onClick(View v) {
		this.newsDetail.jumpFavorite();
	}

}
