/*
 * Adapter that shows the owning MenuListPopupWindow's dataList of strings as rows in the popup
 * list, reusing row views through a MenuItemViewHolder kept as each row's tag. It reads the list,
 * the inflater and the text color from the window on every call and keeps no copy of its own.
 * After changing them the caller calls refresh so the list redraws.
 */
package com.android.dazhihui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class MenuListPopupAdapter extends BaseAdapter {
    final MenuListPopupWindow popupWindow;

    public MenuListPopupAdapter( MenuListPopupWindow popupWindow ) {
        super();
        this.popupWindow = popupWindow;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null dataList is shown as an empty list instead of failing.
        return popupWindow.dataList == null ? 0 : popupWindow.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return popupWindow.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so a row's id shifts when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemViewHolder holder = null;
        // A recycled view is reused only when it carries a holder tag; otherwise a new row is
        // inflated and its label view is looked up once and cached in the holder.
        if (convertView != null && !(convertView == null || convertView.getTag() == null)) {
            holder = (MenuItemViewHolder) convertView.getTag();
        }
        else {
            holder = new MenuItemViewHolder(this);
            convertView = popupWindow.mInflater.inflate(
                    R.layout.menu_list_listview_item, null);
            holder.label = (TextView) convertView
                    .findViewById(R.id.menu_list_item_text);
            convertView.setTag(holder);
        }
        // For a position past the end of the list the row keeps whatever text and color it had
        // before.
        if (position < popupWindow.dataList.size()) {
            holder.label.setText(popupWindow.dataList.get(position));
            holder.label.setTextColor(popupWindow.mColor);
        }
        convertView.setTag(holder);
        return convertView;
    }
}
