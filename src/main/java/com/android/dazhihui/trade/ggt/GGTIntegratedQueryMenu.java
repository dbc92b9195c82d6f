/*
 * Shows the combined-query menu as a list of three entries (historical deals, historical orders,
 * delivery notes) under the title 综合查询. Taps go to MenuItemClickListener. The screen sends no
 * requests of its own, and its reply and lifecycle callbacks do nothing.
 */
package com.android.dazhihui.trade.ggt;

import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuAdapter;
import com.android.dazhihui.net.NetResponse;
import com.pribevik.app.R;

/**
 * 港股通综合查询
 */
public class GGTIntegratedQueryMenu extends WindowsManager {
	private MenuAdapter adapter = null;
	private String[] menuTitles = {"历史成交", "历史委托", "交割单"};

	@Override
	public void init() {
		setContentView(R.layout.fundmenu_layout);
		setSystemUITransparent(true, findViewById(R.id.tradeMenu_title), false);
		ListView listView = (ListView) findViewById(R.id.FundMenu_ListView);
		adapter = new MenuAdapter(menuTitles, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));
		super.setTradeTitle("综合查询");
	}

	@Override
	public void update() {

	}

	@Override
	public void httpCompleted(NetResponse response) {

	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void httpException(Exception e) {

	}

}
