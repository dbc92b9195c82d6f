package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid cell holder tied to one GridTextAdapter. Badge, icon and label start null.
 */
class GridTextViewHolder {
    final GridTextAdapter adapter;

    GridTextViewHolder(GridTextAdapter a) {
        adapter = a;
    }

    ImageView badgeView;
    ImageView iconView;
    TextView labelView;

}
