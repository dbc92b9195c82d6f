package com.android.dazhihui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the menu button of a CustomImageHeader: the whole button, its icon and the count badge.
 */
class CustomImageHeaderMenuHolder {
	final CustomImageHeader header;
	View menuButton;
	ImageView menuIcon;
	TextView countText;

	CustomImageHeaderMenuHolder(CustomImageHeader header) {
		this.header = header;
	}
}
