package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid cell holder tied to one GridTextMarketVoAdapter. Badge, icon and label start null.
 */
class GridTextMarketViewHolder {
    final GridTextMarketVoAdapter adapter;

    GridTextMarketViewHolder(GridTextMarketVoAdapter a) {
        adapter = a;
    }

    ImageView badgeView;
    ImageView iconView;
    TextView labelView;

}
