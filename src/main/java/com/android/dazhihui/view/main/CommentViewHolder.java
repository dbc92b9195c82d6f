/*
 * Holds the three TextViews of one inflated comment row, cached in the row's tag.
 */
package com.android.dazhihui.view.main;

import android.widget.TextView;

class CommentViewHolder {
	TextView time;
	TextView title;
	TextView content;
	final DynamicDetailCommentAdapter adapter;

	CommentViewHolder(DynamicDetailCommentAdapter commentadapter){
		adapter = commentadapter;
	}
}
