/*
 * Shows the fixed mMarginArray labels in a plain list. MarginScreenItemClickListener receives the
 * taps and createIntent maps each position to a screen. Trading entries open MarginTransaction,
 * query entries open MarginInquiryRes, the next-to-last entry opens TransferMenu, and the last
 * asks for confirmation before leaving.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obravan.dazhihui.R;

public class MarginScreen extends Activity {

    /**
     * Positions 0 to 5 are passed to MarginTransaction under MARGIN_TRADING_MARK; positions 6 to
     * 13 go to MarginInquiryRes under the same key.
     */
    public static final int SIMPLE_TYPE_BUY = 0;
	public static final int SIMPLE_TYPE_SELL = 1;
	public static final int MARGIN_TYPE_BUY = 2;
	public static final int MARGIN_TYPE_SELL = 3;
	public static final int MARGIN_TYPE_BUY_REPAYMENT = 4;
	public static final int MARGIN_TYPE_SELL_ALSOCOUPONS = 5;
	public static final int WITHDRAWALS_ID = 6;
	public static final int FUNDS_ID = 7;
	public static final int STOCK_ID = 8;
	public static final int DAY_ENTRUSR_ID = 9;
	public static final int DAY_TURNOVER_ID = 10;
	public static final int BALANCE_ID = 11;
	public static final int FINACE_ID = 12;
	public static final int SECURITIES_ID = 13;
	public static final String MARGIN_TRADING_MARK = "margin_trading_mark";
	public static final String REQUEST_MARGIN_KEY = "request_margin_key";
	
	public static final String[] mMarginArray = {
		"普通买入",
		"普通卖出",
		"融资买入",
		"融券卖出",
		"卖券还款",
		"买券还款",
		"撤单",
		"资金查询",
		"股份查询",
		"当日委托查询",
		"当日成交查询",
		"资产负债查询",
		"融资情况查询",
		"融券情况查询",
		"银证转账",
		"退出融资融券"
	};
	
	private ArrayAdapter<String> mMaginInqAdapter;  
	private ListView mMaginInqListView; 
	/**
	 * The ranges come from WITHDRAWALS_ID and the array length of 16: position 3 opens
	 * MarginTransaction, 9 opens MarginInquiryRes, 14 opens TransferMenu and 15 shows the exit
	 * dialog; positions past 15 do nothing.
	 */
	final void createIntent(int position) {
		Intent intent = new Intent();
		if (position < WITHDRAWALS_ID) {
			intent.setClass(MarginScreen.this, MarginTransaction.class);
			intent.putExtra(MARGIN_TRADING_MARK, position);
			startActivity(intent);
		} else if (mMarginArray.length-2 > position) {
			intent.setClass(MarginScreen.this, MarginInquiryRes.class);
			intent.putExtra(MARGIN_TRADING_MARK, position);
			startActivity(intent);
		} else if (mMarginArray.length-2 == position) {
			intent.setClass(MarginScreen.this, TransferMenu.class);
			startActivity(intent);
		} else if (mMarginArray.length-1 == position) {
			exitLogin();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.margininquiry_layout);
    	init();
    }
    
    /**
     * This listener is built with the activity during construction, before onCreate runs, and is
     * attached to the list in init.
     */
    private AdapterView.OnItemClickListener mMarginListener = new MarginScreenItemClickListener(MarginScreen.this);
	
    private void exitLogin() {
		new AlertDialog.Builder(MarginScreen.this)
         .setIcon(R.drawable.alert_dialog_icon)
         .setTitle(R.string.ifwantwtquit)
         .setPositiveButton(R.string.confirm, new MarginScreenExitListener(MarginScreen.this))
         .setNegativeButton(R.string.cancel, new MarginScreenCancelListener(MarginScreen.this))
         .show();
    }
    
    private void init() {
    	// init runs after setContentView in onCreate, because the list view is looked up in that
    	// layout.
    	mMaginInqListView = (ListView) findViewById(R.id.MarainInquiry_List);
    	mMaginInqAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mMarginArray);
    	mMaginInqListView.setAdapter(mMaginInqAdapter);
    	mMaginInqListView.setOnItemClickListener(mMarginListener);
    }
    
   
}
