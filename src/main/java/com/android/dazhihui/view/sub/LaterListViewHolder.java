/*
 * Holds one row's views for LaterListAdapter: name, price, change, volume and amount text views, a
 * divider and a RongTextView.
 */
package com.android.dazhihui.view.sub;

import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.widget.RongTextView;

class LaterListViewHolder {
  TextView tvName;
  
  TextView tvPrice;
  
  TextView tvChange;
  
  TextView tvVolume;
  
  View divider;
  
  RongTextView tvRong;
  
  TextView tvAmount;
  
  final LaterListAdapter adapter;
  
  LaterListViewHolder(LaterListAdapter adapter) {
    this.adapter = adapter;
  }
}
