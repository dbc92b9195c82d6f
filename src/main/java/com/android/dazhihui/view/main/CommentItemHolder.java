/*
 * View holder that caches one comment row's icon, origin, time and title views, and is stored in
 * the row's tag.
 */
package com.android.dazhihui.view.main;

import android.widget.ImageView;
import android.widget.TextView;

class CommentItemHolder {
    final CommentListAdapter adapter;
    ImageView iconView;
    TextView originView;
    TextView timeView;
    TextView titleView;

    CommentItemHolder(CommentListAdapter adapter) {
        this.adapter = adapter;
    }
}
