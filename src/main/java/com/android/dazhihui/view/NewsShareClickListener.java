/*
 * Forwards a click on the share control to NewsDetailInfo.jumpShare, leaving all share handling to
 * the news screen.
 */
package com.android.dazhihui.view;

import android.view.View;

class NewsShareClickListener implements View.OnClickListener {
	final NewsDetailInfo newsDetail;

	NewsShareClickListener(NewsDetailInfo newsDetail) {
		this.newsDetail = newsDetail;
	}

	@Override
	public void onClick(View v) {
		this.newsDetail.jumpShare();

	}

}
