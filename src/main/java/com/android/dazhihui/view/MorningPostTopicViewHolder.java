/*
 * Caches the name, code and summary views of one topic row, stored in the row tag by
 * MorningPostDetailAdapter.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class MorningPostTopicViewHolder {

		TextView nameView;
		TextView codeView;
		TextView summaryView;
		final MorningPostDetailAdapter adapter;
		MorningPostTopicViewHolder(MorningPostDetailAdapter adapter) {
			this.adapter = adapter;
		}
}
