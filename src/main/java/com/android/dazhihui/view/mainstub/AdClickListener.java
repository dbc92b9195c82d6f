/*
 * Handles a tap on an ad page. If the ad's close type is 2, it records the close, removes the ad
 * and posts message 12 so the handler rebuilds the pager. It then opens the ad's URL.
 */
package com.android.dazhihui.view.mainstub;

import android.os.Message;
import android.view.View;

class AdClickListener implements View.OnClickListener {
	final HomeFragment.AdsAdapter adapter;
	private final int position;

	AdClickListener(HomeFragment.AdsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// This is read before the removal below, so the tapped ad's URL is still used after the
		// list shifts.
		String result = adapter.data.get(position).calculateUrl();
		if(adapter.data.get(position).getClosetype() == 2){
			long time = System.currentTimeMillis();
			String url = adapter.data.get(position).getRatioUrl(HomeFragment.mScreenLevel);
			adapter.fragment.setCloseStatus(url, adapter.data.get(position).getVs(), time);
			adapter.data.remove(position);
			Message msg = Message.obtain();
			msg.what = 12;
			msg.arg1 = position;
			adapter.fragment.mViewHanlder.sendMessage(msg);
		}
		// 广告的url至少有三个字符
		if (result != null && result.length() >= 3) {
			adapter.fragment.dealUrl(result);
		}
	}
}
