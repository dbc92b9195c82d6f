/*
 * Caches one child row's label and indicator so ExpandableChildAdapter avoids repeating
 * findViewById on recycled rows.
 */
package com.android.dazhihui.trade;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder { 
	final ExpandableChildAdapter owner;
	
	TextView label; 
	ImageView indicator; 
	
	ChildViewHolder(ExpandableChildAdapter owner) {
		this.owner = owner;
	}
}
