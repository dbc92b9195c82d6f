/*
 * Shows a ListView holding a single cancel-order entry and forwards taps to a
 * MarEntCancelClickListener built with this window. It reuses margininquiry_layout and the same
 * ArrayAdapter setup as the other margin menus; every callback other than init is empty.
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
 * 委托撤单
 */
public class MarEntCancel extends WindowsManager {

	private ArrayAdapter<String> mCancAdapter; 
	private ListView mCancListView; 
	/**
	 * With a single entry, any tap reaches the listener with position 0.
	 */
	private String[] mCancMenu = new String[] {"委托撤单"};
	private AdapterView.OnItemClickListener mCancListener=new MarEntCancelClickListener(this);	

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
		mCancListView=(ListView) findViewById(R.id.MarainInquiry_List);
		mCancAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,mCancMenu);
		mCancListView.setAdapter(mCancAdapter);
		mCancListView.setOnItemClickListener(mCancListener);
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
