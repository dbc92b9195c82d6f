/*
 * Holds the icon, title and subtitle views of one menu row, so DecisionSystemAdapter can reuse
 * them without repeating findViewById.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

class DecisionSystemViewHolder {

	//all outer varaibles
	final DecisionSystem owner;
	
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	
	DecisionSystemViewHolder(DecisionSystem system) {
		this.owner = system;
	}

}
