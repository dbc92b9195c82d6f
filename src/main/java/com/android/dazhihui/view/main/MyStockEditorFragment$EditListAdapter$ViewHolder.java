package com.android.dazhihui.view.main;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a row's views so recycled rows skip findViewById.
 */
public class MyStockEditorFragment$EditListAdapter$ViewHolder {
	TextView code;
	TextView name;
	LinearLayout move;
	Button delete;
	LinearLayout linear;
	LinearLayout linear2;
	final MyStockEditorFragment$EditListAdapter adapter;

	public MyStockEditorFragment$EditListAdapter$ViewHolder(MyStockEditorFragment$EditListAdapter _adapter) {
		super();
		adapter = _adapter;
	}
}
