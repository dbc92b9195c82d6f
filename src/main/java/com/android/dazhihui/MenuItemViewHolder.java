package com.android.dazhihui;

import android.widget.TextView;

/**
 * Caches a row's label view for MenuListAdapter2 and is stored as the row's tag.
 */
class MenuItemViewHolder {
    public MenuItemViewHolder( MenuListAdapter2 adapter ) {
        this.adapter = adapter;
    }

    final MenuListAdapter2 adapter;
    TextView label;

}
