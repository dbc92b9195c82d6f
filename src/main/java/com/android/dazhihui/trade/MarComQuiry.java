/*
 * Shows a fixed list of twelve query names in a plain ListView and hands taps to a
 * MarComQuiryClickListener built with this window. init attaches the layout, adapter and listener;
 * the other overrides do nothing.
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
 * 综合查询
 */
public class MarComQuiry extends WindowsManager {

	private ArrayAdapter<String> mComAdapter; 
	private ListView mComListView; 
	/**
	 * Each tap reports the tapped entry's index in this array, so reordering or inserting entries
	 * changes which position the listener receives for a given name.
	 */
	private String[] mComMenu = new String[] {"资金查询","股份查询","当日委托查询","历史委托查询","当日成交查询","历史成交查询","资产负债查询","合约查询","融券券源查询","标的证券查询","担保品证券查询","资金流水查询"}; 
	private AdapterView.OnItemClickListener mComListener=new MarComQuiryClickListener(this);
	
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
		// The ListView must exist in margininquiry_layout, so setContentView has to run before
		// this lookup.
		mComListView=(ListView) findViewById(R.id.MarainInquiry_List);
		mComAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,mComMenu);
		mComListView.setAdapter(mComAdapter);
		mComListView.setOnItemClickListener(mComListener);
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
