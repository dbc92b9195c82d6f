/*
 * Dispatches taps on the fund menu list. The tapped row is highlighted, then its 1-based position
 * picks a screen to open, a verify call, or a risk or e-sign step. Most branches log an analytics
 * event whose code is "1413" followed by the two-digit row number. Positions past 17 reach default
 * and do nothing beyond the highlight.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obravan.dazhihui.analytics.ExceptionReporter;

class FundMenuItemClickListener implements AdapterView.OnItemClickListener
{
	final FundMenu menu;

	FundMenuItemClickListener(FundMenu menu)
	{
		this.menu = menu;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		menu.mAdapter.setSelectPosition(position);
		menu.mAdapter.notifyDataSetChanged();
		int iFuncNo = -1;
		// Rows are counted from 1, so position 0 is case 1. For example, position 3 gives case 4
		// and iFuncNo 4.
		switch (position + 1)
		{
		case 1:
			menu.changeTo(FundInfo.class);
			ExceptionReporter.logEvent(view.getContext(), "141301");
			break;
		case 2:
		case 3:
		case 4:
			// Rows 2 to 4 pass their row number to verify and log no event here.
			iFuncNo = position + 1;
			menu.verify(iFuncNo);
			break;
		case 5:
			menu.changeTo(FundVoteMenu.class);
			ExceptionReporter.logEvent(view.getContext(), "141305");
			break;
		case 6:
			menu.changeTo(FundCancelTable.class);
			ExceptionReporter.logEvent(view.getContext(), "141306");
			break;
		case 7:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Today's date is used as both sdate and edate, so the start and end of the range are
			// the same day.
			bundle.putInt("screenId", 3064);
			String currentDate = menu.getCurrentTimeYYYYMMDD();
			bundle.putString("sdate", currentDate);
			bundle.putString("edate", currentDate);
			intent.putExtras(bundle);
			// This row builds an explicit Intent and calls startActivity itself instead of using
			// changeTo.
			intent.setClass(menu, FundEntrustTable.class);
			menu.startActivity(intent);
			ExceptionReporter.logEvent(view.getContext(), "141307");
			break;

		case 8:
			// This row sends only screenId 3087, with no date range.
			Bundle bundleAll = new Bundle();
			bundleAll.putInt("screenId", 3087);
			menu.changeTo(FundEntrustTable.class, bundleAll);
			ExceptionReporter.logEvent(view.getContext(), "141308");
			break;
		case 9:
			Intent intentEntrust = new Intent();
			Bundle bundleEntrust = new Bundle();
			bundleEntrust.putInt("screenId", 3070);
			intentEntrust.putExtras(bundleEntrust);
			intentEntrust.setClass(menu, FundBargainTable.class);
			menu.startActivity(intentEntrust);
			ExceptionReporter.logEvent(view.getContext(), "141309");
			break;
		case 10:
			menu.changeTo(FundHoldingTable.class);
			ExceptionReporter.logEvent(view.getContext(), "141310");
			break;
		case 11:
			menu.changeTo(FundDividend.class);
			ExceptionReporter.logEvent(view.getContext(), "141311");
			break;
		case 12:
			menu.changeTo(FundTransfer.class);
			ExceptionReporter.logEvent(view.getContext(), "141312");
			break;
		case 13:
			iFuncNo = position + 1;
			// Row 13 logs its event before verify, unlike rows 2 to 4, which call verify without
			// logging.
			ExceptionReporter.logEvent(view.getContext(), "141313");
			menu.verify(iFuncNo);
			break;
		case 14:
			menu.changeTo(FundOpenTable.class);
			ExceptionReporter.logEvent(view.getContext(), "141314");
			break;
		case 15:
			// 调转到风险评测首页
			menu.goRiskEvaluation();
			ExceptionReporter.logEvent(view.getContext(), "141315");
			break;
		case 16:
			// 持仓风险等级查询
			menu.queryRiskInfo();
			ExceptionReporter.logEvent(view.getContext(), "141316");
			break;
		case 17:
			// The event is logged before the 1925 check, so it is recorded whichever of the three
			// outcomes follows.
			ExceptionReporter.logEvent(view.getContext(), "141317");
			// 1925数据为空时先发送12448请求
			if (TradeLogin.str_1925 == null
					|| TradeLogin.str_1925.length == 0)
			{
				// On this tap only the request is sent; the signature checks below are not
				// reached.
				menu.send12448();
			}
			else
			{
				// 如果state1925的字符串中没有23，就提示没有先签名
				if (!TradeLogin.getState1925("23"))
				{
					menu.showMessage("您尚未签署电子签名约定书，请前往柜台签署约定书再执行签署电子合同操作。 ");
				}
				else
				{
					// 已签署约定书，进入签署电子合同
					menu.goEsign();
				}
			}
			break;
		default:
			break;
		}
	}
}
