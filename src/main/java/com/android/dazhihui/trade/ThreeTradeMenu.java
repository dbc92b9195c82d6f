/*
 * Shows the share-transfer trading menu as a numbered list of seven entries; init builds it
 * through goToList, and item clicks go to ThreeTradeMenuItemClickListener, which receives this
 * screen.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

/**
 * 三板报价转让菜单截面-手机版
 * 
 * 
 */
public class ThreeTradeMenu extends WindowsManager {
	private ChildMenuListAdapter mAdapter;
	private String[] listName = { "意向买入", "意向卖出", "定价买入", "定价卖出", "成交确认买入", "成交确认卖出", "意向行情查询" };

	@Override
	public void destroy() {

	}

	@Override
	public void update() {

	}

	@Override
	public void init() {
		goToList();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int itemId) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		// Returns false for every key without calling super; back only finishes the screen.
		return false;
	}

	@Override
	public void httpCompleted(Response res) {

	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void clean() {

	}

	public void goToList() {
		screenId = 3130;
		setContentView(R.layout.trademenu_layout);
		super.setTradeTitle("股份报价转让");
		ListView mListView = (ListView) this.findViewById(R.id.TradeMenu_ListView);
		// Prefixes each entry in place with its 1-based position, e.g. "1." before the first;
		// calling goToList again would add a second prefix.
		for (int i = 0; i < listName.length; i++) {
			listName[i] = (i + 1 + ".") + listName[i];
		}
		mAdapter = new ChildMenuListAdapter(listName, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new ThreeTradeMenuItemClickListener(this));
	}
}
