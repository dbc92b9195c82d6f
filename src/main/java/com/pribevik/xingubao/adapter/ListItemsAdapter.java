/*
 * Holds the context and the caller's list as given, without copying, and supplies the count, items
 * and ids so that subclasses only write getView. An item's id is its position.
 */
package com.pribevik.xingubao.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器（ItemListAdapter、KvConfigAdapter）共用的部分：一行一项，行视图由子类给出。
 */
abstract class ListItemsAdapter<T> extends BaseAdapter {
	final Context context;
	final List<T> items;

	ListItemsAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem still needs a non-null list.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
