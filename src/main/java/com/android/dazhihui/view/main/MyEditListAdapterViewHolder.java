/*
 * Caches the views of one list row so MyEditListAdapter can rebind a recycled row without looking
 * its views up again.
 */
package com.android.dazhihui.view.main;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyEditListAdapterViewHolder{
		TextView code;
		TextView name;
		LinearLayout move;
		Button delete;
		LinearLayout linear;
		LinearLayout linear2;
		final MyEditListAdapter adapter;
		public MyEditListAdapterViewHolder(MyEditListAdapter a){
			adapter = a;
		}
		
	}
