/*
 * Opens MinuteScreen for one stock, passing the code and name fixed when its row was bound, under
 * the bundle keys "code" and "name".
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

class MorningPostTopicClickListener implements View.OnClickListener {

	private final String code;
	private final String name;

	final MorningPostDetailAdapter adapter;

	MorningPostTopicClickListener(MorningPostDetailAdapter adapter,
			String code, String name) {
		this.adapter = adapter;
		this.code = code;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("code", this.code);
		bundle.putString("name", this.name);
		// changeTo is reached through the adapter's screen.
		this.adapter.screen.changeTo(MinuteScreen.class, bundle);

	}

}
