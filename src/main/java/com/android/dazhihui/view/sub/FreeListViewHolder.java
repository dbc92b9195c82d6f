/*
 * Holds one list row's views for FreeListAdapter: the name, price, change, volume and amount text
 * views, a RongTextView, two dividers and the row layout.
 */
package com.android.dazhihui.view.sub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.widget.RongTextView;

class FreeListViewHolder {
  TextView tvName;
  
  TextView tvPrice;
  
  TextView tvChange;
  
  TextView tvVolume;
  
  View divider;
  
  RongTextView tvRong;
  
  TextView tvAmount;
  
  View dividerBottom;
  
  LinearLayout rowLayout;
  
  final FreeListAdapter adapter;
  
  FreeListViewHolder(FreeListAdapter adapter) {
    this.adapter = adapter;
  }
}
