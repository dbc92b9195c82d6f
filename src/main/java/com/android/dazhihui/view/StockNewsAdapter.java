/*
 * Supplies list rows for the stock news held by the owning MinuteFragment. Each row shows a
 * colored type label followed by the title, plus a short time or source line. Count and items come
 * straight from fragment.mStockNews. The label text comes from the type-name map that reloadTypes
 * loads from fragment.mStockNewsVo, so reloadTypes has to run before rows are drawn, because
 * getView looks up every item's type in that map.
 */
package com.android.dazhihui.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.StockTopic;
import com.obravan.dazhihui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

class StockNewsAdapter extends BaseAdapter {

	final MinuteFragment fragment;
	/**
	 * Maps a news type code to the label drawn before each title; it is assigned only in
	 * reloadTypes.
	 */
	private HashMap<Integer, String> typeNames;
	private StockTopic item;
	private String html;
	private String time;
	/**
	 * Opening tag for the type label; the title that follows is wrapped in plainStart and closeTag
	 * instead.
	 */
	private String highlightStart = "<font color=\"#DAA520\">";
	private String closeTag = "</font>";
	private String plainStart = "<font color=\"white\">";
	/**
	 * Refreshed as each row is drawn and compared as a prefix of each item's time.
	 */
	private String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	public StockNewsAdapter(MinuteFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void reloadTypes() {
		// The map is replaced only when the news list exists, but notifyDataSetChanged runs either
		// way so the list redraws.
		if (fragment.mStockNews != null)
			typeNames = fragment.mStockNewsVo.getTypes();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragment.mStockNews == null ? 0 : fragment.mStockNews.size();
	}

	@Override
	public Object getItem(int i) {
		return fragment.mStockNews == null ? null : fragment.mStockNews.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup viewgroup) {
		if (view == null) {
			// A new row gets a holder that caches its title and time views; recycled rows reuse
			// the holder from their tag.
			StockNewsViewHolder item = new StockNewsViewHolder(this);
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.ui_stock_newitem, null);
			item.titleView = (TextView) view.findViewById(R.id.stocknew_title);
			item.timeView = (TextView) view.findViewById(R.id.stocknew_time);
			view.setTag(item);
		}

		StockNewsViewHolder item = (StockNewsViewHolder) view.getTag();

		this.item = fragment.mStockNews.get(i);

		if (this.item != null) {
			// For example, label "A" and title "B" become <font color="#DAA520">A</font><font
			// color="white">B</font>, which Html.fromHtml renders. A type missing from the map
			// concatenates as the text "null".
			html = highlightStart + typeNames.get(this.item.getType()) + closeTag + plainStart
					+ this.item.getTitle() + closeTag;
			item.titleView.setText(Html.fromHtml(html));
			time = this.item.getOtime();
			// Recomputed on each row so a list left open past midnight compares against the
			// current date.
			today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// Assuming otime starts with the yyyy-MM-dd layout used for today: type 2 shows the
			// source followed by characters 5 to 9 (month and day), today's items show characters
			// 11 to 15, and older items show 5 to 15. Shorter strings throw.
			if (this.item.getType() == 2) {
				item.timeView.setText(this.item.getSource() + time.subSequence(5, 10));
			} else if (time.startsWith(today)) {
				item.timeView.setText(time.subSequence(11, 16));// 今天只显示具体时间
			} else {
				item.timeView.setText(time.subSequence(5, 16));
			}
		}

		return view;
	}
}
