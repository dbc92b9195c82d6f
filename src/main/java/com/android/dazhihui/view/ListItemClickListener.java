/*
 * On a row click, looks up the row's index by its check box text, stores it in
 * screen.listItemIndex, moves that entry with moveDown and refreshes the list.
 */
package com.android.dazhihui.view;

import android.view.View;

class ListItemClickListener implements View.OnClickListener  {
	final HotKeyAdapter adapter;
	private final CheckBoxViewHolder holder;

	ListItemClickListener (HotKeyAdapter adapter, CheckBoxViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		adapter.screen.listItemIndex = adapter.indexOfName(holder.checkBox.getText().toString());
		adapter.moveDown(adapter.screen.listItemIndex);
		adapter.notifyDataSetChanged();
	}
}
