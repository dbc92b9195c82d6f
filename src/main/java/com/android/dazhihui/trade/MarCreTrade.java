/*
 * Lists six fixed trade action names in a ListView and passes taps to a MarCreTradeClickListener
 * built with this window. init sets the shared margininquiry_layout, wraps the array in an
 * ArrayAdapter and attaches the listener; the other lifecycle and network overrides are empty.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

/**
 * 融资交易
 */
public class MarCreTrade extends WindowsManager {

	private ArrayAdapter<String> mCreAdapter; 
	private ListView mCreListView; 
	/**
	 * The tapped position the listener gets is the index in this array, so the order of these
	 * names is part of the contract with it.
	 */
	private String[] mCreMenu = new String[] {"融资买入","卖券还款","现金还款","融券卖出","买券还券","现券还券"};
	private AdapterView.OnItemClickListener mCreListener=new MarCreTradeClickListener(this);	
	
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
		setContentView(R.layout.margininquiry_layout);
		mCreListView=(ListView) findViewById(R.id.MarainInquiry_List);
		mCreAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,mCreMenu);
		mCreListView.setAdapter(mCreAdapter);
		mCreListView.setOnItemClickListener(mCreListener);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int option) {


	}

	@Override
	public void update() {

	}

}
