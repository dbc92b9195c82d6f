/*
 * Declares a list screen backed by a Vector of MeetingItem records, each holding title, status,
 * vote deadline, content and vote result strings. MeetingAdapter renders rows through
 * MeetingItemHolder, whose views show an order number, name, amount and rate and include a vote
 * button. MeetingItemClickListener keeps the position of a row. Every method is native, so the
 * Java side defines only the types and the shared fields: the ListView, a layout held beside it,
 * the item vector, the adapter and the inflater.
 */
package com.android.dazhihui.trade.vote;

import a.does.not.Exists2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

import java.util.Vector;

/**
 * 股东会议
 */
public class VoteShareholderMeeting extends WindowsManager
{
	static
	{
		fixHelper.fixfunc(new int[]{12861, 12862, 12863, 12864, 12865, 12866, 12867, 12868, 12869, 12870, 12871, 12872});
		if (Build.VERSION.SDK_INT <= 0)
		{
			Exists2.class.toString();
		}
	}

	class MeetingAdapter extends BaseAdapter
	{
		static
		{
			fixHelper.fixfunc(new int[]{6006, 6007, 6008, 6009, 6010});
			if (Build.VERSION.SDK_INT <= 0)
			{
				Exists2.class.toString();
			}
		}

		MeetingAdapter()
		{
		}

		@Override
		@SuppressLint("NewApi")
		public native View getView(int pos, View convertView, ViewGroup parent);

		@Override
		public native int getCount();

		@Override
		public native Object getItem(int arg0);

		@Override
		public native long getItemId(int pos);

		/**
		 * Caches the four text views and the vote button of one row.
		 */
		private class MeetingItemHolder
		{
			TextView orderNumView;
			TextView nameView;
			TextView amountView;
			TextView rateView;
			Button voteButton;

			static
			{
				fixHelper.fixfunc(new int[]{13569, 13570});
				if (Build.VERSION.SDK_INT <= 0)
				{
					Exists2.class.toString();
				}
			}

			private MeetingItemHolder()
			{
			}
		}

	}

	class MeetingItemClickListener implements android.view.View.OnClickListener
	{
		/**
		 * Row index this listener refers to; setPosition replaces it.
		 */
		int position;

		static
		{
			fixHelper.fixfunc(new int[]{5946, 5947, 5948});
			if (Build.VERSION.SDK_INT <= 0)
			{
				Exists2.class.toString();
			}
		}

		MeetingItemClickListener()
		{
		}

		@Override
		public native void onClick(View v);

		public native void setPosition(int position);
	}

	public class MeetingItem
	{
		String title;
		String status;
		String voteDeadline;
		String content;
		String voteResult;

		static
		{
			fixHelper.fixfunc(new int[]{5990, 1});
			if (Build.VERSION.SDK_INT <= 0)
			{
				Exists2.class.toString();
			}
		}

		public MeetingItem()
		{
		}
	}

	private ListView meetingList;
	private LinearLayout emptyView;
	private Vector<MeetingItem> items;
	private MeetingAdapter adapter;
	private LayoutInflater inflater;

	public VoteShareholderMeeting()
	{
	}

	private native void setupViews();

	private native void loadData();

	private native void refreshViews();

	@Override
	public native void clean();

	@Override
	public native void destroy();

	@Override
	public native void httpCompleted(NetResponse response);

	@Override
	public native void httpException(Exception e);

	@Override
	public native void init();

	@Override
	public native void onCreateOptionMenu(Menu menu);

	@Override
	public native void onOptionMenuSelect(int id);

	@Override
	public native void update();
}
