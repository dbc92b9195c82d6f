/*
 * Shows the "历史查询" screen as a numbered list of four history queries and passes item taps to
 * RecordInquiryClickListener. init sets the screen id, numbers the labels, binds them through an
 * ArrayAdapter and then sets the title. The menu, network and lifecycle callbacks are empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class TradeRecordInquiry extends WindowsManager {
	private String[] listName = { "历史委托查询", "历史成交查询", "资金流水查询","新股配号查询"};

	@Override
	public void onCreateOptionMenu(Menu paramMenu) {
	}

	@Override
	public void onOptionMenuSelect(int optionId) {
	}

	@Override
	public void init() {
	    screenId = 3120;
		setContentView(R.layout.trademenu_layout);
		ListView listview = (ListView) findViewById(R.id.TradeMenu_ListView);
		// Prefixes each label in place with its 1-based position, so "新股配号查询" becomes "4.新股配号查询".
		for (int i = 0; i < listName.length; i++) {
			listName[i] = (i + 1) + "." + listName[i];
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listName);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new RecordInquiryClickListener(this));
		super.setTitle("历史查询");
	}

	@Override
	public void httpCompleted(Response response) {
	}

	@Override
	public void clean() {
	}

	@Override
	public void update() {
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void destroy() {
	}

}
