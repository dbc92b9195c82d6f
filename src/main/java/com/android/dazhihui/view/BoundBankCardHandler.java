/*
 * Drives the bound-bank-card screen from messages, where message.what picks which data set the
 * shared bankListView shows, which text field is filled, or whether the confirmation dialog
 * appears. In the list cases the adapter and the item listener are replaced together, so a click
 * goes to the listener built for the list on screen. Senders must put a List in obj for what 0 and
 * 1, and a String for 3 and 4.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.dazhihui.adapter.BindBankPopAdapter;

import java.util.List;

class BoundBankCardHandler extends Handler
{
	final BoundBankCardScreen screen;

	BoundBankCardHandler(BoundBankCardScreen boundbankcardscreen)
	{
		screen = boundbankcardscreen;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch(message.what)
		{
		case 0:
			List list = (List)message.obj;
			screen.bankListView.setAdapter(new BindBankPopAdapter(screen, list, 0));
			screen.bankListView.setOnItemClickListener(new BankItemClickListener(this, list));
			break;
		case 1:
			List list1 = (List)message.obj;
			screen.bankListView.setAdapter(new BindBankPopAdapter(screen, list1, 1));
			screen.bankListView.setOnItemClickListener(new BankCityItemClickListener(this, list1));
			break;
		case 2:
			// Unlike cases 0 and 1, this case takes the city list from screen.mCityList rather
			// than from the message.
			screen.bankListView.setAdapter(new BindBankPopAdapter(screen, screen.mCityList, 2));
			screen.bankListView.setOnItemClickListener(new CityItemClickListener(this));
			break;
		case 3:
			screen.khhtv.setText((String)message.obj);
			break;
		case 4:
			// message carries "province&city"
			String as[] = ((String)message.obj).split("&");
			// With fewer than two parts, for example a message without '&', both fields keep their
			// old text.
			if(as.length >= 2)
			{
				screen.provincetv.setText(as[0]);
				screen.citytv.setText(as[1]);
			}
			break;
		case 5:
			// The dialog shows only when both bind fields are non-empty; otherwise this message
			// does nothing.
			if(!TextUtils.isEmpty(screen.hasBindUserInfo) && !TextUtils.isEmpty(screen.hasBindBankInfo))
				(new AlertDialog.Builder(screen)).setTitle("\u6E29\u99A8\u63D0\u793A").setMessage("\u94F6\u884C\u5361\u4FE1\u606F\u5DF2\u63D0\u4EA4\uFF0C\u9A8C\u8BC1\u9700\u8981 1-2 \u4E2A\u5DE5\u4F5C\u65E5\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85")
				.setPositiveButton("\u786E\u5B9A", new ExitDialogListener(this)).show();
			break;
		default:
			break;
		}
	}
}
