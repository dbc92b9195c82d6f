/*
 * Caches a grid cell's icon and name views; it is stored as the cell's tag.
 */
package com.android.dazhihui.silver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	ImageView image;
	TextView name;
}
