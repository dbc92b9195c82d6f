/*
 * Holds the name label and check image of one grid tile, kept in the tile view's tag so
 * MoreFunctionAdapter and its listeners reuse them.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

import com.android.dazhihui.widget.CheckImageView;

class GridViewHolder {

	TextView nameView;
	CheckImageView checkImage;
	final MoreFunctionAdapter adapter;

	GridViewHolder(MoreFunctionAdapter moreFunctionAdapter) {
		this.adapter = moreFunctionAdapter;
	}
}
