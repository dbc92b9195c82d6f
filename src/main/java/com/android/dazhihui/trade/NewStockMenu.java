/*
 * Shows a numbered menu of new-share subscription items and passes item clicks to
 * StockMenuItemClickListener with this screen. The intent extra "TYPE" picks the list: 0 gives
 * four entries, 1 gives the first three.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class NewStockMenu extends WindowsManager {

	ChildMenuListAdapter mAdapter;
	int type = 0;

	/**
	 * listNameMargin is listName without its last entry.
	 */
	private String[] listName = new String[] { "新股申购", "新股申购限额查询", "新股配号", "新股中签查询" };
	private String[] listNameMargin = new String[] { "新股申购", "新股申购限额查询", "新股配号"};

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void httpCompleted(Response response) {

	}

	@Override
	public void httpException(Exception error) {
		
	}
	@Override
	public void init() {
		screenId = 30781;
		Intent getData = getIntent();
		type = getData.getIntExtra("TYPE", 0);
		setContentView(R.layout.trademenu_layout);
		ListView mList = (ListView) findViewById(R.id.TradeMenu_ListView);

		if(type==0){
			for (int i = 0; i < listName.length; i++) {
				// Prefixes each entry with its 1-based position, so the first entry becomes "1."
				// followed by its name.
				listName[i] = (i + 1) + "." + listName[i];
			}
			mAdapter = new ChildMenuListAdapter(listName, NewStockMenu.this);

		}else if(type==1){
			for (int i = 0; i < listNameMargin.length; i++) {
				listNameMargin[i] = (i + 1) + "." + listNameMargin[i];
			}
			mAdapter = new ChildMenuListAdapter(listNameMargin, NewStockMenu.this);
		}
		mList.setAdapter(mAdapter);

		mList.setOnItemClickListener(new StockMenuItemClickListener(this));
		// Title is set after the list and listener so it applies to the built screen.
		super.setTradeTitle("新股申购");
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int itemId) {
	}

	@Override
	public void update() {
		
	}
	
	public void setTitle(){
		setTitle("新股申购");
	}

}
