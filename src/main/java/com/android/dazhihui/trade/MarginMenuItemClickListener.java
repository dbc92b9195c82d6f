/*
 * Routes taps on the MarginMenuGeneral menu to other screens through changeTo. Each entry usually
 * passes a Bundle telling the target which page or mode to open. After navigating, each entry logs
 * its own event code through ExceptionReporter.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.n.data.TradeMenuItem;
import com.obravan.dazhihui.analytics.ExceptionReporter;

class MarginMenuItemClickListener implements AdapterView.OnItemClickListener {
	final MarginMenuGeneral general;

	MarginMenuItemClickListener(MarginMenuGeneral general) {
		this.general = general;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Dispatch is by the displayed menu name, so a label must match one of these strings
		// exactly. Any unmatched label does nothing. position must index mMenuList in the same
		// order the list shows.
		String label = this.general.mMenuList.get(position).getMenuName();
		// Five labels open the same MarginMenuLists class and differ only in PAGE, using the
		// values 1, 2, 3, 4 and 5. Each value must stay distinct to tell them apart.
		if (label.equals("普通交易")) {
			Bundle localBundle4 = new Bundle();
			localBundle4.putInt("PAGE", 1);
			this.general.changeTo(MarginMenuLists.class, localBundle4);
			// Every branch logs after changeTo, and each entry uses a different event code.
			ExceptionReporter.logEvent(general.getApplicationContext(), "170100");
		} else if (label.equals("信用交易")) {
			Bundle localBundle3 = new Bundle();
			localBundle3.putInt("PAGE", 2);
			this.general.changeTo(MarginMenuLists.class, localBundle3);
			ExceptionReporter.logEvent(general.getApplicationContext(), "170200");
		} else if (label.equals("委托撤单")) {
			// This is the only branch that calls changeTo without a Bundle.
			this.general.changeTo(MarCancelTable.class);
			ExceptionReporter.logEvent(general.getApplicationContext(), "170300");
		} else if (label.equals("综合查询")) {
			Bundle localBundle2 = new Bundle();
			localBundle2.putInt("PAGE", 3);
			this.general.changeTo(MarginMenuLists.class, localBundle2);
			ExceptionReporter.logEvent(general.getApplicationContext(), "170400");
		} else if (label.equals("担保品转出")) {
			Bundle localBundle5 = new Bundle();
			localBundle5.putInt("margin_trading_mark", 202);
			this.general.changeTo(CollateralTo.class, localBundle5);
			ExceptionReporter.logEvent(general.getApplicationContext(), "170500");
		} else if (label.equals("新股申购")) {
			// NewStockMenu receives its value under the TYPE key.
			Bundle localBundle6 = new Bundle();
			localBundle6.putInt("TYPE", 1);
			this.general.changeTo(NewStockMenu.class, localBundle6);
			ExceptionReporter.logEvent(general.getApplicationContext(), "170600");
		} else if (label.equals("银证转账")) {
			// localBundle6 is also declared in the branch above. Each name is scoped to its own
			// block, so the two do not clash.
			Bundle localBundle6 = new Bundle();
			localBundle6.putInt("PAGE", 4);
			this.general.changeTo(MarginMenuLists.class, localBundle6);
			ExceptionReporter.logEvent(general.getApplicationContext(), "170700");
		} else if (label.equals("设置")) {
			Bundle localBundle8 = new Bundle();
			localBundle8.putInt("PAGE", 5);
			this.general.changeTo(MarginMenuLists.class, localBundle8);
			ExceptionReporter.logEvent(general.getApplicationContext(), "170800");
		}
	}
}
