/*
 * Caches a row's icon and title views so that getView can skip the view lookups.
 */
package com.android.dazhihui.trade.menulist;

import android.widget.ImageView;
import android.widget.TextView;

class TreeViewHolder {
	ImageView icon;
	TextView title;
}
