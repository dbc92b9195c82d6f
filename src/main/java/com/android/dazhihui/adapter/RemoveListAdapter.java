/*
 * Lists strings in ui_expandable_child rows, each with an indicator icon, and marks at most one
 * selected row with the highlight text color and the selected icon. Both indicator drawables are
 * loaded once in the constructor and shared by every row. Selection is a stored index that getView
 * compares against each position.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.dazhihui.R;

import java.util.List;

public class RemoveListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater = null;
	private List<String> items;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelectPosition is called.
	 */
	private int selectPosition = -1;
	private Drawable selectDrawable = null;
	private Drawable unselectDrawable = null;

	public RemoveListAdapter(Context context, List<String> items) {
		this.items = items;
		mLayoutInflater = LayoutInflater.from(context);
		selectDrawable = context.getResources().getDrawable(R.drawable.trade_icon_more_select);
		unselectDrawable = context.getResources().getDrawable(R.drawable.trade_icon_more_normal);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int i, View view, ViewGroup parent) {
		TextIconHolder holder = null;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.ui_expandable_child, null);
			holder = new TextIconHolder();
			holder.iconView = (ImageView) view.findViewById(R.id.child_indictor);
			holder.textView = (TextView) view.findViewById(R.id.child_tv);
			view.setTag(holder);
		} else {
			holder = (TextIconHolder) view.getTag();
		}

		holder.textView.setText(items.get(i));

		// Both branches set the color and the icon, so a recycled row never keeps the look of its
		// previous position.
		if (i == selectPosition) {
			holder.textView.setTextColor(Color.parseColor("#0098fc"));
			holder.iconView.setBackgroundDrawable(selectDrawable);
		} else {
			holder.textView.setTextColor(Color.WHITE);
			holder.iconView.setBackgroundDrawable(unselectDrawable);
		}
		return view;
	}

	/**
	 * Only stores the index; the list shows it after notifyDataSetChanged or the next redraw.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

}
