/*
 * Binds a list of YdgcVo items to rows of ui_mainscreen_listitem, showing the user and summary
 * parsed as HTML and the time followed by a reply label. Rows are recycled through a
 * CommentViewHolder kept as the view tag.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.YdgcVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<YdgcVo> mData;

    public CommentAdapter(Context context, ArrayList<YdgcVo> datas) {
        mData = datas;
        mContext = context;
    }

    public int getCount() {
        return mData.size();
    }

    public YdgcVo getItem(int position) {

        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            // With a null root, the layout_ attributes on the inflated layout's root are ignored.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ui_mainscreen_listitem, null);
            holder = new CommentViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_item_title);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_item_content);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_item_time);
            convertView.setTag(holder);
        }
        // Read back from the tag for both new and recycled rows, so one binding path serves both.
        holder = (CommentViewHolder) convertView.getTag();
        YdgcVo vo = mData.get(position);
        // Html.fromHtml turns markup in the user and summary into styled text, so tags are not
        // shown literally.
        holder.nameView.setText(Html.fromHtml(vo.getUser()));
        holder.contentView.setText(Html.fromHtml(vo.getSummary()));
        StringBuffer sb = new StringBuffer();
        // The time is followed by three spaces and the label 回复 (reply); a null time appends the
        // text null.
        sb.append(vo.getOtime()).append("   回复");
        holder.timeView.setText(sb);

        return convertView;
    }

}
