/*
 * Caches one list row's views so EditListAdapter can rebind a recycled row without looking its
 * children up again.
 */
package com.android.dazhihui.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EditListViewHolder {
    TextView code;
    TextView name;
    LinearLayout move;
    LinearLayout linear ;
    LinearLayout linear2;
    Button delete;
	
    final EditListAdapter adapter;
    public EditListViewHolder(final EditListAdapter adapter){
    	this.adapter = adapter;
    }
	
	
}
