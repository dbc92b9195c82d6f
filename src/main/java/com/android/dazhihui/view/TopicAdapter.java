/*
 * Supplies list rows for the discussion topics in the owning MinuteFragment's mineStockHDList,
 * showing poster, summary, counts, time and a poster badge. getCount and getItem treat a null list
 * as empty. getView binds each item's fields into a TopicViewHolder kept on the row. The first row
 * gets a highlighted 置顶 (pinned) prefix when its istop flag is anything but "0", and udType picks
 * the badge and the name color.
 */
package com.android.dazhihui.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.vo.news.JsonHDItem;
import com.obravan.dazhihui.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class TopicAdapter extends BaseAdapter {

	final MinuteFragment fragment;
	private JsonHDItem item;
	private String time;
	/**
	 * Refreshed as each row is drawn and compared as a prefix of each item's time.
	 */
	private String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	public TopicAdapter(MinuteFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.mineStockHDList == null ? 0 : fragment.mineStockHDList.size();
	}

	@Override
	public Object getItem(int i) {
		return fragment.mineStockHDList == null ? null : fragment.mineStockHDList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup viewgroup) {
		if (view == null) {
			TopicViewHolder item = new TopicViewHolder(this);
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.ui_stock_topicitem, null);
			item.iconView = (ImageView) view.findViewById(R.id.topic_icon);
			item.userView = (TextView) view.findViewById(R.id.topic_user);
			item.contentView = (TextView) view.findViewById(R.id.topic_content);
			item.timeView = (TextView) view.findViewById(R.id.topic_time);
			item.viewNumView = (TextView) view.findViewById(R.id.topic_viewnum);
			item.replyNumView = (TextView) view.findViewById(R.id.topic_replynum);
			item.zanView = (TextView) view.findViewById(R.id.topic_zan);
			view.setTag(item);
		}
		
		TopicViewHolder item = (TopicViewHolder) view.getTag();

		// 第一条如果是没有置顶的信息，正常显示
		this.item = fragment.mineStockHDList.get(i);

		if (this.item != null) {
			item.userView.setText(this.item.getIp());
			item.viewNumView.setText(this.item.getBrowsec());
			item.replyNumView.setText(this.item.getRecoverc());
			item.zanView.setText(this.item.getGood());
			
			// Only position 0 is checked for the flag, so a flagged item elsewhere shows without
			// the prefix; getIstop must not return null.
			if (i == 0 && !(this.item.getIstop().equals("0"))) {
				String html = "<font color=\"#FFb400\">【置顶】</font>" +
						"<font color=\"#E3E3E3\">" + this.item.getSummary().trim() + "</font>";
				item.contentView.setText(Html.fromHtml(html));
			} else {
				// The summary is trimmed in both branches, so leading and trailing blanks never
				// show.
				item.contentView.setText(this.item.getSummary().trim());
			}

			time = this.item.getOtime();
			// Recomputed on each row so a list left open past midnight compares against the
			// current date.
			today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// Assuming otime begins yyyy-MM-dd followed by the time, today's items show characters
			// 11 to 15 and older ones 5 to 15 (month, day and time); shorter strings throw.
			if (time.startsWith(today)) {
				item.timeView.setText(time.subSequence(11, 16));// 今天只显示具体时间
			} else {
				item.timeView.setText(time.subSequence(5, 16));
			}
			
			String udType = this.item.getUdType();
			// "2" shows big_v with a gold name, "1" hides the icon with a grey name, and any other
			// value shows crown_green with a blue name; a null udType throws.
			if (udType.equals("2")) {
				item.iconView.setImageResource(R.drawable.big_v);
				item.iconView.setVisibility(View.VISIBLE);
				item.userView.setTextColor(0xFFFFB400);
			} else if (udType.equals("1")){
				item.iconView.setVisibility(View.GONE);
				item.userView.setTextColor(0xFFBABBB6);
			} else{
				item.iconView.setImageResource(R.drawable.crown_green);
				item.iconView.setVisibility(View.VISIBLE);
				item.userView.setTextColor(0xFF5EC4FF);
			}
		}

		return view;
	}
}
