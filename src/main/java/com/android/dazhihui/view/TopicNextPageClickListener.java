/*
 * Asks the fragment for more topics when mTopicHeader has a next link; otherwise shows the
 * last-page toast.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Toast;

class TopicNextPageClickListener implements View.OnClickListener
{
	final MinuteFragment fragment;

	TopicNextPageClickListener(MinuteFragment minuteFragment) {
		fragment = minuteFragment;
	}

	@Override
	public void onClick(View v) {
		// A null header, a null next or an empty next each end paging.
		if (fragment.mTopicHeader != null && fragment.mTopicHeader.getNext() != null && !fragment.mTopicHeader.getNext().equals("")) {
			fragment.sendJsonRequest();
		} else {
			Toast.makeText(fragment.mWManager, "已加载到最后一页", Toast.LENGTH_SHORT).show();
		}
	}
}
