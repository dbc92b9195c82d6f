/*
 * Caches a menu row's TextView so MenuBarAdapter can refill recycled rows.
 */
package com.android.dazhihui.widget;

import android.widget.TextView;

class MenuItemHolder {

	final MenuBar bar;

	TextView text;

	MenuItemHolder(MenuBar bar) {
		this.bar = bar;
	}

}
