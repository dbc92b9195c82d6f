/*
 * Holds one row's indicator and text views, stored as the row view's tag by AgentMenuAdapter.
 */
package com.android.dazhihui.trade;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
  ImageView indicator;
  TextView textView;
  final AgentMenuAdapter adapter;

ItemViewHolder(AgentMenuAdapter adapter) {
	this.adapter = adapter;
}
}
