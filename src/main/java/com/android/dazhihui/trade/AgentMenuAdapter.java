/*
 * Shows an array of menu labels as list rows, with the row at selectedIndex drawn gray and all
 * others white. Each row view is inflated once and keeps an ItemViewHolder in its tag, so recycled
 * rows skip the view lookups.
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

class AgentMenuAdapter extends BaseAdapter {
  private String[] items;
  private LayoutInflater inflater;
  /**
   * getView reads this on every call, so a new value shows only once the list redraws its rows.
   */
  public int selectedIndex;
private final AgentMenu menu;
public AgentMenuAdapter(AgentMenu agentMenu,Context context, String[] itemArray, int index) {
inflater = LayoutInflater.from(context);
items = itemArray;
selectedIndex = index;
menu = agentMenu;
}

  @Override
  public int getCount() {
    return items.length;
  }

  @Override
  public Object getItem(int position) {
    return items[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    ItemViewHolder holder = null;

    // The indicator is hidden only on first inflation; a recycled row keeps it hidden from then
    // on.
    if (convertView == null) {
      view = inflater.inflate(R.layout.ui_expandable_child, null);
      holder = new ItemViewHolder(this);
      holder.indicator = (ImageView) view.findViewById(R.id.child_indictor);
      holder.textView = (TextView) view.findViewById(R.id.child_tv);
      holder.indicator.setVisibility(View.GONE);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ItemViewHolder) view.getTag();
    }
    // Size, text and color are set on every call because a recycled view still carries the
    // previous row's values.
    holder.textView.setTextSize(16);
    holder.textView.setText(items[position]);
    if (position == selectedIndex) { // 判断是否是被点击的項
      holder.textView.setTextColor(Color.GRAY); // 修改顏色
    } else {
      holder.textView.setTextColor(Color.WHITE);
    }
    return view;
  }
}
