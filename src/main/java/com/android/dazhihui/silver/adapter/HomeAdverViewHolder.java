/*
 * Holds the advert cell's ImageView; it is stored as the cell's tag.
 */
package com.android.dazhihui.silver.adapter;

import android.widget.ImageView;

class HomeAdverViewHolder {
	ImageView image;
}
