/*
 * Shows PublicMessage entries as rows of stock name, time and message text, reusing row views
 * through MyStockInfoViewHolder. The constructor and refresh both replace a null list with an
 * empty one, so getCount never meets null. Tapping a row's name runs a MyStockClickListener bound
 * to that row's current message.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.vo.PublicMessage;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class MyStockInfoAdapter extends BaseAdapter {
	WindowsManager mAppManager;
	private List<PublicMessage> mMessages;

	public MyStockInfoAdapter(List<PublicMessage> datalist, Context applicaton) {
		this.mMessages = datalist;
		// The context must be a WindowsManager, or this cast throws ClassCastException. It is also
		// the context used for inflating rows in getView.
		this.mAppManager = (WindowsManager) applicaton;
		if (mMessages == null) {
			mMessages = new ArrayList<PublicMessage>();
		}
	}

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public Object getItem(int position) {

		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyStockInfoViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mAppManager).inflate(R.layout.mine_stockinfo_item, null);
			holder = new MyStockInfoViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_stockName);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.changeView = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);
		} else {
			holder = (MyStockInfoViewHolder) convertView.getTag();
		}

		PublicMessage messsage = mMessages.get(position);

		holder.nameView.setText(messsage.getStockName() + "-");
		holder.changeView.setText(messsage.getTime());
		holder.priceView.setText(messsage.getMessage());

		// A new listener is set on every bind, so a recycled row reacts with its current message
		// and not with the one it was first built for.
		holder.nameView.setOnClickListener(new MyStockClickListener(this, messsage));
		return convertView;
	}

	public void refresh(List<PublicMessage> stockInfo) {
		if (stockInfo == null) {
			stockInfo = new ArrayList<PublicMessage>();
		}
		mMessages = stockInfo;
		// Both notifications are sent: first that the data changed, then that the data set is
		// invalid.
		this.notifyDataSetChanged();
		this.notifyDataSetInvalidated();
	}

}
