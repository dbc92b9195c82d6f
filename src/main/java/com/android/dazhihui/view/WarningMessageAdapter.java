/*
 * Shows each WarningMessage in screen.mWarningMessages as one text row, reading the screen's list
 * live so the count and rows follow it. A row is inflated or reused as given, and its message text
 * view is looked up on each call.
 */
package com.android.dazhihui.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.pojo.WarningMessage;
import com.obravan.dazhihui.R;

class WarningMessageAdapter extends BaseAdapter
{

	final MessageCenterScreen screen;

	WarningMessageAdapter(MessageCenterScreen messagecenterscreen)
	{
		screen = messagecenterscreen;
	}

	public int getCount()
	{
		return screen.mWarningMessages.size();
	}

	public Object getItem(int i)
	{
		return screen.mWarningMessages.get(i);
	}

	public long getItemId(int i)
	{
		return (long)i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		TextView textview;
		if(view == null)
			view1 = screen.getLayoutInflater().inflate(R.layout.message_center_item, viewgroup, false);
		else
			view1 = view;
		textview = (TextView)view1.findViewById(R.id.messageTv);
		textview.setText(((WarningMessage)screen.mWarningMessages.get(i)).getmMessage());
		// Size is Globe.stockPondFontNormal divided by Globe.scal.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Globe.stockPondFontNormal / Globe.scal);
		return view1;
	}
}
