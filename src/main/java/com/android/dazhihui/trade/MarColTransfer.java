/*
 * Shows a two-entry menu in a ListView and passes item clicks to MarColTransferClickListener,
 * which is given this window. It reuses the same layout and list id as the other margin menus. All
 * network, menu and update callbacks are empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class MarColTransfer extends WindowsManager {
	private ListView mColListView;
	private ArrayAdapter<String> mColAdapter;
	/**
	 * Item positions 0 and 1 follow this array's order when the listener handles a click.
	 */
	private String[] mColMenu = { "担保品转入", "担保品转出" };
	private AdapterView.OnItemClickListener mColListener = new MarColTransferClickListener(this);
	
	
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
	public void httpException(Exception exception) {
	}

	@Override
	public void init() {
		// The layout is set before findViewById, which needs it to locate the list.
		setContentView(R.layout.margininquiry_layout);
		mColListView = (ListView) findViewById(R.id.MarainInquiry_List);
		mColAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, mColMenu);
		mColListView.setAdapter(mColAdapter);
		mColListView.setOnItemClickListener(mColListener);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int i) {
	}
	@Override
	public void update() {
	}

	
}
