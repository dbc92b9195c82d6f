/*
 * Opens MinuteScreen for one stock: the code and name fixed at construction go into a Bundle under
 * "code" and "name", attached to an Intent built from the fragment's activity and started through
 * the fragment.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.view.MinuteScreen;

class MorningPostItemClickListener implements View.OnClickListener {
	final MorningPostListAdapter adapter;
	private final String code;
	private final String name;

	MorningPostItemClickListener(MorningPostListAdapter adapter,
			String code, String name) {
		super();
		this.adapter = adapter;
		this.code = code;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		Intent intent = new Intent(adapter.fragment.getActivity(), MinuteScreen.class);
		intent.putExtras(bundle);
		adapter.fragment.startActivity(intent);
	}
}
