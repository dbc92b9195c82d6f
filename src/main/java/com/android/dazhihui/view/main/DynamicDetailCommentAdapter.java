/*
 * Backs a list of comments on a DynamicDetailScreen. setComments swaps in a new list and triggers
 * a redraw. getView inflates or reuses a row and binds the comment's trimmed content, IP and
 * formatted time through a CommentViewHolder kept in the row's tag.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.news.JsonCommentItem;
import com.obravan.dazhihui.R;

import java.util.List;

class DynamicDetailCommentAdapter extends BaseAdapter {
	private List<JsonCommentItem> comments;
	final DynamicDetailScreen screen;

	public DynamicDetailCommentAdapter(DynamicDetailScreen dynamicdetailscreen) {
		screen = dynamicdetailscreen;
	}

	/**
	 * Calls screen.initData before the list is replaced, then notifyDataSetChanged so the list
	 * view asks again for getCount and getView.
	 */
	public void setComments(List<JsonCommentItem> comments) {
		screen.initData();
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so no row is requested before setComments is first called.
		return this.comments == null ? 0 : this.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// Inflates only when no recycled view is passed in; a reused view already carries its
		// holder in its tag.
		if (view == null) {
			view = LayoutInflater.from(this.screen).inflate(R.layout.ui_custom_stockitem, null);
			CommentViewHolder holder = new CommentViewHolder(this);
			holder.time = (TextView) view.findViewById(R.id.tv_time);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.content = (TextView) view.findViewById(R.id.tv_content);
			view.setTag(holder);
		}
		CommentViewHolder holder = (CommentViewHolder) view.getTag();
		JsonCommentItem item = comments.get(position);
		String content = (item == null || item.getContent() == null) ? "" : item.getContent().trim();
		if (item != null) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(content);
			holder.title.setText(item.getIp());
			String t = Functions.handleTimeFormat2(item.getCtime());
			holder.time.setText(t);
		} else {
			holder.title.setText("none");
			holder.time.setText("none");
		}
		return view;
	}

}
