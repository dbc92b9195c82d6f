/*
 * Lists the message center's values as one text row each, reading screen.values on every call, so
 * changes to that list appear once the adapter is notified. getItem returns null and getItemId
 * returns 0, so rows cannot be fetched through the adapter.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class StockInfoAdapter extends BaseAdapter
{

	final MessageCenterScreen screen;

	StockInfoAdapter(MessageCenterScreen messagecenterscreen)
	{
		screen = messagecenterscreen;
	}

	public int getCount()
	{
		if(screen.values == null)
			return 0;
		else
			return screen.values.size();
	}

	public Object getItem(int i)
	{
		return null;
	}

	public long getItemId(int i)
	{
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		StockInfoViewHolder stockinfoviewholder;
		View view1;
		if(view == null)
		{
			stockinfoviewholder = new StockInfoViewHolder(this);
			view1 = screen.getLayoutInflater().inflate(R.layout.stockinfo_item, null);
			stockinfoviewholder.textView = (TextView)view1.findViewById(R.id.itemTv);
			view1.setTag(stockinfoviewholder);
		} else
		{
			view1 = view;
			stockinfoviewholder = (StockInfoViewHolder)view.getTag();
		}
		// Each element of values is cast to CharSequence for the row text.
		stockinfoviewholder.textView.setText((CharSequence)screen.values.get(i));
		return view1;
	}
}
