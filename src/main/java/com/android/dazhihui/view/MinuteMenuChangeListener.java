/*
 * Reacts to a tab change in the minute screen's menus. It first hides the failure and "more"
 * views, sets both menus to the new index and clears isFirstScroll. Then it sends requests for the
 * chosen tab. Menu id 13 sends a pair of 2955 requests for each index. Menu id 20 switches between
 * the news list, the big-trade table and the interaction views. At the end it posts a message,
 * delayed by 100 ms, to MinuteScrollDelayHandler, which may scroll the view to the computed
 * target.
 */
package com.android.dazhihui.view;

import android.content.res.Resources;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.widget.MenuItemView;
import com.obravan.dazhihui.R;

class MinuteMenuChangeListener implements MenuItemView.OnChangeListener {
	final MinuteFragment fragment;

	MinuteMenuChangeListener(MinuteFragment minutefragment) {

		fragment = minutefragment;
	}

	@Override
	public void changed(int id, int curIndex) {
		Resources resources = fragment.getResources();
		// The target is half the screen height left after the title bar. Example: a full-screen
		// height of 1920 with a 96-pixel title gives (1920 - 96) / 2 = 912.
		int scrollTarget = (Globe.fullScreenHeight - resources.getDimensionPixelSize(R.dimen.title_height)) / 2;
		fragment.mFialImg.setVisibility(View.GONE);
		fragment.mFailText.setVisibility(View.GONE);
		fragment.mMoreBtn.setVisibility(View.GONE);
		fragment.mStockMenu.setCurIndex(curIndex);
		fragment.mTitleMenu2.setCurIndex(curIndex);
		fragment.mStockMenu.updateSelected();
		fragment.mTitleMenu2.updateSelected();
		// Clearing the flag stops MinuteScrollListener from sending its own first-scroll request
		// after a tab has been picked.
		fragment.isFirstScroll = false;
		switch (id) {
		case 13:
			switch (curIndex) {
			case 0:
				// Each index sends two 2955 requests that differ only in the fourth field, 0 and
				// then 1. The first goes with false and the second with true as sendRequest's
				// flag.
				StructRequest structRequest = new StructRequest(2955);
				structRequest.writeShort(0);
				structRequest.writeShort(0);
				structRequest.writeByte(1);
				structRequest.writeByte(0);
				structRequest.writeShort(0);
				structRequest.writeShort(20);
				Request request = new Request(structRequest, fragment.mWManager.getScreenId());
				fragment.sendRequest(request, false);
				structRequest.close();
				// The struct is closed after each send, and a new one is built for the second
				// request.
				structRequest = new StructRequest(2955);
				structRequest.writeShort(0);
				structRequest.writeShort(0);
				structRequest.writeByte(1);
				structRequest.writeByte(1);
				structRequest.writeShort(0);
				structRequest.writeShort(20);
				Request request1 = new Request(structRequest, fragment.mWManager.getScreenId());
				fragment.sendRequest(request1, true);
				structRequest.close();
				// The up-down view type follows the index: 1 for index 1, and 0 for indexes 0 and
				// 2.
				fragment.mUpDownView.setType(0);
				// Statistic items are attached after sending, to the same Request objects that
				// were sent.
				request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2955), "0"));
				request1.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2955), "0"));
				break;

			case 1:
				structRequest = new StructRequest(2955);
				structRequest.writeShort(0);
				structRequest.writeShort(32);
				structRequest.writeByte(25);
				structRequest.writeByte(0);
				structRequest.writeShort(0);
				structRequest.writeShort(20);
				request = new Request(structRequest, fragment.mWManager.getScreenId());
				fragment.sendRequest(request, false);
				structRequest.close();
				structRequest = new StructRequest(2955);
				structRequest.writeShort(0);
				structRequest.writeShort(32);
				structRequest.writeByte(25);
				structRequest.writeByte(1);
				structRequest.writeShort(0);
				structRequest.writeShort(20);
				request1 = new Request(structRequest, fragment.mWManager.getScreenId());
				fragment.sendRequest(request1, true);
				structRequest.close();
				fragment.mUpDownView.setType(1);
				request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2955), "0"));
				request1.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2955), "0"));
				break;

			case 2:
				// Index 2 also records user action 1190 for the current code.
				Functions.statisticsUserAction(fragment.getStockCode(), 1190);
				structRequest = new StructRequest(2955);
				structRequest.writeShort(105);
				structRequest.writeShort(0);
				structRequest.writeByte(1);
				structRequest.writeByte(0);
				structRequest.writeShort(0);
				structRequest.writeShort(20);
				request = new Request(structRequest, fragment.mWManager.getScreenId());
				fragment.sendRequest(request, false);
				structRequest.close();
				structRequest = new StructRequest(2955);
				structRequest.writeShort(105);
				structRequest.writeShort(0);
				structRequest.writeByte(1);
				structRequest.writeByte(1);
				structRequest.writeShort(0);
				structRequest.writeShort(20);
				request1 = new Request(structRequest, fragment.mWManager.getScreenId());
				fragment.sendRequest(request1, true);
				structRequest.close();
				fragment.mUpDownView.setType(0);
				request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2955), "0"));
				request1.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2955), "0"));
				break;
			}
			break;

		case 20:
			switch (curIndex) {
			case 0:
				fragment.mListTable.setVisibility(View.GONE);
				fragment.mInteractContain.setVisibility(View.GONE);
				fragment.mInteractContain2.setVisibility(View.GONE);
				fragment.mListView.setVisibility(View.VISIBLE);
				// Any earlier topics are cleared before page 1 of the news is requested.
				if (fragment.mStockNewsVo != null) {
					(fragment.mStockNewsVo.getTopics()).clear();
				}
				if (fragment.mStockNewsAdapter == null) {
					fragment.mStockNewsAdapter = new StockNewsAdapter(fragment);
				}
				fragment.mListView.setAdapter(fragment.mStockNewsAdapter);
				// Both listeners receive this listener and reach the fragment through its fragment
				// field.
				fragment.mListView.setOnItemClickListener(new NewsItemClickListener(this));
				fragment.mMoreBtn.setOnClickListener(new NewsMoreClickListener(this));
				String s = fragment.mDataManager.getStockCode();
				// The news path is built from the code: the first two characters, the last two
				// characters, then the code without its prefix. Example: SH600000 gives
				// SH/00/600000. A code shorter than two characters throws here.
				String s1 = (new StringBuilder(
						"http://news.quotes.example/wap/data/ipad/stock/")).append(s.substring(0, 2)).append("/").append(s.substring(s.length() - 2)).append("/").append(s.substring(2)).append("/list/1.json").toString();
				Request request2 = new Request(s1, 920, fragment.mWManager.getScreenId());
				fragment.sendRequest(request2, true);
				break;

			case 1:
				fragment.mListTable.setVisibility(View.VISIBLE);
				fragment.mInteractContain.setVisibility(View.GONE);
				fragment.mInteractContain2.setVisibility(View.GONE);
				fragment.mListView.setVisibility(View.GONE);
				fragment.mInteractText2.setVisibility(View.GONE);
				// The big-trade list and both counters are reset to null and 0 before
				// sendStockBigTrade runs.
				fragment.mTradeElems = null;
				fragment.mBigTradeIndex = 0;
				fragment.mBigTradePosition = 0;
				fragment.sendStockBigTrade();
				break;
			case 2:
				// Index 2 shows both interaction containers and the list view, and hides the
				// table.
				fragment.mInteractContain2.setVisibility(View.VISIBLE);
				fragment.mListTable.setVisibility(View.GONE);
				fragment.mInteractContain.setVisibility(View.VISIBLE);
				fragment.mListView.setVisibility(View.VISIBLE);
				fragment.sendInteract();
				break;
			}
			break;
		}
		(new MinuteScrollDelayHandler(this, scrollTarget)).sendEmptyMessageDelayed(1000, 100L);
	}
}
