/*
 * Lists the stocks of one morning-post topic with name, code and summary; each row's click opens
 * that stock's minute chart through MorningPostTopicClickListener, which reaches the screen via
 * this adapter.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.MorningPostTopicVo;
import com.obravan.dazhihui.R;

import java.util.List;

class MorningPostDetailAdapter extends BaseAdapter {

	final MorningPostDetailScreen screen;

	MorningPostDetailAdapter(MorningPostDetailScreen screen) {
		this.screen = screen;
	}
	/**
	 * Null until setItems runs; getCount then returns 0.
	 */
	private List<MorningPostTopicVo> items;
	void setItems(List<MorningPostTopicVo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holders live in the row tag so recycled rows skip the view lookups; every field is
		// rebound for the current position.
		MorningPostTopicViewHolder holder = null;
		if (convertView == null) {
			holder = new MorningPostTopicViewHolder(this);
			convertView = LayoutInflater.from(this.screen).inflate(
					R.layout.ui_morningposttopic_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.item_code);
			holder.summaryView = (TextView) convertView
					.findViewById(R.id.item_summary);
			convertView.setTag(holder);
		} else {
			holder = (MorningPostTopicViewHolder) convertView.getTag();
		}
		String sname = this.items.get(position).getSname();
		String code = this.items.get(position).getScode();
		holder.nameView.setText(sname);
		holder.codeView.setText(code);
		holder.summaryView.setText(this.items.get(position).getSummary());
		// The listener is replaced on each bind so a recycled row opens the stock it now shows,
		// not the one it showed before.
		convertView.setOnClickListener(new MorningPostTopicClickListener(this,
				code,sname));
		return convertView;
	}

}
