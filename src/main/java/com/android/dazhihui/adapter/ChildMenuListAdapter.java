/*
 * Shows an array of menu strings as rows with an indicator image. The row whose index equals
 * selectPosition gets blue text and the select drawable, and every other row gets white text and
 * the normal drawable, decided afresh on each bind.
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

public class ChildMenuListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater = null;
    private String[] mMenuList = null;
    private Drawable selectDrawable = null;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;
    private Drawable unselectDrawable = null;

    public ChildMenuListAdapter(String[] childList, Context context) {
        this.mMenuList = childList;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Both drawables are loaded once and set as the indicator background of every row.
        this.selectDrawable = context.getResources().getDrawable(R.drawable.trade_icon_more_select);
        this.unselectDrawable = context.getResources().getDrawable(R.drawable.trade_icon_more_normal);
    }

    public int getCount() {
        return this.mMenuList.length;
    }

    public Object getItem(int position) {
        return this.mMenuList[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.mLayoutInflater.inflate(R.layout.ui_expandable_child, null);
            ImageTextHolder holder = new ImageTextHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.child_indictor);
            holder.textView = (TextView) view.findViewById(R.id.child_tv);
            view.setTag(holder);
            // Assigning the new view to convertView lets the code below read the holder the same
            // way for fresh and recycled rows.
            convertView = view;
        }
        ImageTextHolder imageText = (ImageTextHolder) convertView.getTag();
        imageText.textView.setText(this.mMenuList[position]);
        if (position == this.selectPosition) {
            imageText.textView.setTextColor(Color.parseColor("#0098fc"));
            imageText.imageView.setBackgroundDrawable(this.selectDrawable);
        } else {
            imageText.textView.setTextColor(-1);
            imageText.imageView.setBackgroundDrawable(this.unselectDrawable);
        }
        return convertView;
    }

    /**
     * Only stores the index; rows show it once they are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
