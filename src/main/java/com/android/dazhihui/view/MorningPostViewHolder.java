/*
 * Caches the thumbnail, title, rating, topic and time views of one morning-post row so
 * MorningPostAdapter can rebind a recycled row without new lookups.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class MorningPostViewHolder {

	ImageView iconView;

	TextView titleView;

	RatingBar ratingBar;
	TextView topicView;
	TextView timeView;
	final MorningPostAdapter adapter;
	MorningPostViewHolder(MorningPostAdapter adapter) {
		this.adapter = adapter;
	}
}
