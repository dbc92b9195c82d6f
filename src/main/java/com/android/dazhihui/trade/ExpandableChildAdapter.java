/*
 * List adapter that renders a fixed array of strings for a WithDrawMenu, one row per element, with
 * the row id equal to its position. getView inflates the row layout only when no recycled view is
 * given and stores a ChildViewHolder in the view's tag. When a view is reused, it reads the holder
 * back from the tag instead of searching the view again. Each call resets the text size and text,
 * and then sets the colour: gray for index 1 and white for every other row.
 */
package com.android.dazhihui.trade;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class ExpandableChildAdapter extends BaseAdapter {
	
	final WithDrawMenu owner;
	
	private LayoutInflater inflater; 
	private String items[];
	public int selectedPosition;
	
	public ExpandableChildAdapter(WithDrawMenu owner, Context context, String items[], int position)
	{  
		super();
		this.owner = owner;
		inflater = LayoutInflater.from(context);
		this.items = items; 
		selectedPosition = position; 
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) { 
			convertView = inflater.inflate(R.layout.ui_expandable_child, null);  
			holder = new ChildViewHolder(this);  
			holder.indicator = (ImageView)convertView.findViewById(R.id.child_indictor);
			holder.label = (TextView)convertView.findViewById(R.id.child_tv);
			// The indicator is hidden once, when the row is inflated; recycled rows stay hidden
			// because nothing in this adapter makes the indicator visible again.
			holder.indicator.setVisibility(View.GONE);
			convertView.setTag(holder);  
		} else { 
			holder = (ChildViewHolder)convertView.getTag(); 
		} 

		holder.label.setTextSize(16F);
		holder.label.setText(items[position]);   
		// Colour is set on every call, so a recycled row that was gray at index 1 turns white when
		// it is reused for index 0 or 2.
		if (position == 1) {  
			holder.label.setTextColor(Color.GRAY);
		} else {
			holder.label.setTextColor(Color.WHITE);
		}
		
		return convertView;
	}

}
