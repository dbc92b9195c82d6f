/*
 * Opens MorningPostDetailScreen for the tapped entry, passing its url, topic and star text as the
 * extras "url", "title" and "starnum".
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MorningPostItemClickListener implements AdapterView.OnItemClickListener {

	final MorningPostScreen screen;

	MorningPostItemClickListener(MorningPostScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps before today's data has arrived do nothing.
		if (this.screen.mTodayDataVo != null) {
			// position indexes getDataList() directly, so the list view must show that list in the
			// same order without header rows.
			String url = this.screen.mTodayDataVo.getDataList().get(position).getUrl();
			String topical = this.screen.mTodayDataVo.getDataList().get(position).getTopical();
			String star = this.screen.mTodayDataVo.getDataList().get(position).getStar();
			Intent intent = new Intent(this.screen,	MorningPostDetailScreen.class);
			intent.putExtra("url", url);
			intent.putExtra("title", topical);
			intent.putExtra("starnum", star);
			this.screen.startActivity(intent);
		}
	}

}
