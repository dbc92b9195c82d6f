/*
 * Shows one of two fixed two-item menus in a ListView, chosen by an int extra read from the
 * launching Intent, and hands taps to a MarContrQueClickListener built with this window. init does
 * all the setup; the other overrides are empty, and the title is the same whichever menu is shown.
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
 * 合约查询
 */
public class MarContrQue extends WindowsManager {

	private ArrayAdapter<String> mContrAdapter; 
	private ListView mContrListView; 
	private String[] mContrMenu = new String[] {"融资情况查询","融券情况查询"};
	private String[] mContrMenu1 = new String[] {"可融资标的","可融券标的"}; 
	private AdapterView.OnItemClickListener mContrListener=new MarContrQueClickListener(this);

	/**
	 * Holds the "margin_trading_mark" extra read in init: 515 selects mContrMenu and 509 selects
	 * mContrMenu1.
	 */
	int type = 0;
	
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
		// Read before the layout is set so that con already names the chosen array when the
		// adapter is built below.
		type = getIntent().getExtras().getInt("margin_trading_mark");
		String[] con = null;
		if(type == 515)
		{
			con = mContrMenu;
		}
		if(type == 509)
		{
			con = mContrMenu1;
		}
		setContentView(R.layout.margininquiry_layout);
		mContrListView=(ListView) findViewById(R.id.MarainInquiry_List);
		mContrAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,con);
		mContrListView.setAdapter(mContrAdapter);
		mContrListView.setOnItemClickListener(mContrListener);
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

	public void setTitle() {
		setTitle("标的证券查询");
	}
}
