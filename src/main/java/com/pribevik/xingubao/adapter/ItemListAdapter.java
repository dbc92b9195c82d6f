/*
 * Shows each CheckedSource as the platform's multiple-choice CheckedTextView row, with the item's
 * name and its checked flag.
 */
package com.pribevik.xingubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.pribevik.xingubao.model.CheckedSource;

import java.util.List;

/**
 * 勾选列表（资金来源、担保品类型）：每行一项，显示其勾选状态。
 */
public class ItemListAdapter extends ListItemsAdapter<CheckedSource> {

	public ItemListAdapter(Context context, List<CheckedSource> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled CheckedTextView is reused. Otherwise a new row is inflated against the parent
		// but not attached, since the list adds it itself.
		CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
				: (CheckedTextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		CheckedSource item = items.get(position);
		view.setText(item.getName());
		// The mark always comes from the item, so a toggle must update the CheckedSource and
		// rebind, or the next bind undoes it.
		view.setChecked(item.isChecked());
		return view;
	}
}
