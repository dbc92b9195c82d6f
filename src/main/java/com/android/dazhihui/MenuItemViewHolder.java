package com.android.dazhihui;

import android.widget.TextView;

/**
 * Caches a row's label view for MenuListPopupAdapter and is stored as the row's tag.
 */
class MenuItemViewHolder {
    public MenuItemViewHolder( MenuListPopupAdapter adapter ) {
        this.adapter = adapter;
    }

    final MenuListPopupAdapter adapter;
    TextView label;

}
