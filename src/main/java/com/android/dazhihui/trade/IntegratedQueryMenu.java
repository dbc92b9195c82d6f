/*
 * Shows the integrated-query submenu: five fixed entry names go into a ChildMenuListAdapter on the
 * fund-menu list layout. Taps are handled by a QueryMenuItemClickListener given this screen. It
 * sends no requests, so its network and menu callbacks do nothing.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

/**
 * 综合查询
 */
public class IntegratedQueryMenu extends WindowsManager{
	// 综合查询菜单列表
	ChildMenuListAdapter mAdapter = null;
	/**
	 * The five entries in the order they are handed to the adapter.
	 */
	private String[] listName = { "资产总值查询", "历史成交", "交割单","对账单","未到期回购"}; 

	@Override
	public void init() {
		
		// Reuses the fund-menu layout, so the list is looked up by the FundMenu_ListView id.
		setContentView(R.layout.fundmenu_layout);
		
		ListView lv = (ListView)findViewById(R.id.FundMenu_ListView);
		
		mAdapter = new ChildMenuListAdapter(listName, this);
		lv.setAdapter(mAdapter);
		// 设置监听事件
		lv.setOnItemClickListener(new QueryMenuItemClickListener(this));
		// 设置标题
		super.setTradeTitle("综合查询");
	}
	
	@Override
	public void update() {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int menuId) {
	}

	@Override
	public void httpCompleted(Response resp) {
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}
}
