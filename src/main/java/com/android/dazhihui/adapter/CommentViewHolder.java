/*
 * Holds one comment row's name, content and time views, tied to the CommentAdapter passed in.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class CommentViewHolder {
    final CommentAdapter adapter;

    CommentViewHolder(CommentAdapter a) {
        adapter = a;
    }
    TextView nameView;
    TextView contentView;
    TextView timeView;
}
