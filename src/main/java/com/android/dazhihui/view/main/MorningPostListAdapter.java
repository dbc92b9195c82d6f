/*
 * Lists morning-post topics, one row per MorningPostTopicVo, with stock name, code and summary.
 * setTopics swaps in a new list and refreshes the view. Each bound row gets its own click listener
 * carrying that row's code and name, which opens the stock's minute screen.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MorningPostTopicVo;
import com.obravan.dazhihui.R;

import java.util.List;

class MorningPostListAdapter extends BaseAdapter {
	private List<MorningPostTopicVo> topics;
	final MorningPostDetailFragment fragment;

	MorningPostListAdapter(MorningPostDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	void setTopics(List<MorningPostTopicVo> paramList) {
		topics = paramList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return topics == null ? 0 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new TextHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.ui_morningposttopic_item,
					null);
			viewHolder.firstText = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.secondText = (TextView) convertView.findViewById(R.id.item_code);
			viewHolder.thirdText = (TextView) convertView.findViewById(R.id.item_summary);

			convertView.setTag(viewHolder);
		}
		// The holder is read from the tag for both new and recycled rows.
		viewHolder = (TextHolder) convertView.getTag();

		String stockName = topics.get(position).getSname();
		String stockCode = topics.get(position).getScode();
		viewHolder.firstText.setText(stockName);
		viewHolder.secondText.setText(stockCode);
		viewHolder.thirdText.setText(topics.get(position).getSummary());

		// A new listener is set on every bind, so a recycled row never keeps the previous stock's
		// code and name.
		convertView.setOnClickListener(new MorningPostItemClickListener(this, stockCode, stockName));
		return convertView;
	}
}
