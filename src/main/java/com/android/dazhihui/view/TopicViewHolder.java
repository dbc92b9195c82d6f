/*
 * Caches the icon and six text views of one topic row so TopicAdapter can rebind it when recycled.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder {

	final TopicAdapter adapter;
	TextView userView;
	TextView contentView;
	TextView timeView;
	TextView viewNumView;
	TextView replyNumView;
	TextView zanView;
	ImageView iconView;

	TopicViewHolder(TopicAdapter fragment) {
		super();
		this.adapter = fragment;
	}
}
