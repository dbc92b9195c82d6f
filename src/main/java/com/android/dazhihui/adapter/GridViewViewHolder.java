/*
 * Holds one grid cell's extra layout, name, icon and second-name views, bound to the
 * GridViewAdapter given at construction.
 */
package com.android.dazhihui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GridViewViewHolder {
    final GridViewAdapter adapter;

    GridViewViewHolder(GridViewAdapter a) {
        adapter = a;
    }

    LinearLayout extraLayout;
    TextView nameView;
    ImageView iconView;
    TextView secondNameView;
}
