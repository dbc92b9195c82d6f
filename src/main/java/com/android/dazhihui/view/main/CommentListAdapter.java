/*
 * List adapter that renders the comments handed to setComments, reusing rows through a
 * CommentItemHolder kept in each row's tag. Each row shows the poster's ip, followed by a reply
 * marker and the replied name when there is one. It also shows the comment body and a formatted
 * creation time. A new list first triggers the owning screen's initData, then the list view is
 * told to redraw.
 */
package com.android.dazhihui.view.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.news.JsonCommentItem;
import com.obravan.dazhihui.R;

import java.util.List;

class CommentListAdapter extends BaseAdapter {
    private List<JsonCommentItem> comments;
    final CommentListScreen screen;

    CommentListAdapter(CommentListScreen screen) {
        this.screen = screen;
    }

    /**
     * Replaces the whole list; null is allowed and makes getCount report zero rows.
     */
    public void setComments(List<JsonCommentItem> comments) {
        this.screen.initData();
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.comments == null ? 0 : this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the comment object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemHolder itemHolder;
        if (convertView == null) {
            itemHolder = new CommentItemHolder(this);
            // Inflating with a null parent means the list does not supply the layout's root layout
            // parameters.
            convertView = LayoutInflater.from(this.screen).inflate(R.layout.ui_stock_reply, null);
            itemHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            itemHolder.originView = (TextView) convertView.findViewById(R.id.tv_origin);
            itemHolder.iconView = (ImageView) convertView.findViewById(R.id.replyicon);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (CommentItemHolder) convertView.getTag();
        }
        JsonCommentItem comment = this.comments.get(position);
        // A null entry leaves the holder's views untouched, so a recycled row keeps the text it
        // last showed.
        if (comment != null) {
            String replyName = comment.getReip();
            if (TextUtils.isEmpty(replyName)) {
                itemHolder.titleView.setText(comment.getIp());
            } else {
                // String.valueOf turns a null ip into the text "null" instead of throwing.
                itemHolder.titleView.setText(new StringBuilder(String.valueOf(comment.getIp())).append("回复:").append(replyName).toString());
            }
            itemHolder.originView.setText(comment.getContent());
            String ctime = Functions.handleTimeFormat2(comment.getCtime());
            itemHolder.timeView.setText(ctime);
        }
        return convertView;
    }
}
