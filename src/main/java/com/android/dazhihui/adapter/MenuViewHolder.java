/*
 * Holds a menu row's five text views for a MenuListAdapter: title, icon, subtitle, value and
 * badge. The icon is a text view as well.
 */
package com.android.dazhihui.adapter;

import android.widget.TextView;

class MenuViewHolder {
    final MenuListAdapter adapter;

    MenuViewHolder(MenuListAdapter a) {
        adapter = a;
    }

    TextView titleView;
    TextView iconView;
    TextView subtitleView;
    TextView valueView;
    TextView badgeView;
}
