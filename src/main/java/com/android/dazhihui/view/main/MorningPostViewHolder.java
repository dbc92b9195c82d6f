/*
 * Holds one morning post row's image, rating bar, time, title and topic views, kept in the row tag
 * for reuse.
 */
package com.android.dazhihui.view.main;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class MorningPostViewHolder {
    final MorningPostAdapter adapter;
    ImageView image;
    RatingBar ratingBar;
    TextView time;
    TextView title;
    TextView topic;

    MorningPostViewHolder(MorningPostAdapter morningPostAdapter) {
        this.adapter = morningPostAdapter;
    }
}
