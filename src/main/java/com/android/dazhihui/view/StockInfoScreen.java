/*
 * Screen that lists text entries for a stock, fetched with a 2602 structured request on pipe 1024.
 * init reads the screen id and code from the intent extras, builds the header, the more button,
 * the list and its adapter, maps the screen id to a request type and sends the first request.
 * httpCompleted reads the reply's total count, a position and a string array, appends the strings
 * to the shared values list and refreshes the adapter. The index and number fields carry the
 * paging position from each reply into the next send, and the more button's listener is built with
 * this screen.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class StockInfoScreen extends WindowsManager implements OnChildClickedListener, TitleCreator{
	private NoScrollListView mListView;
	private StockInfoListAdapter adapter;
	ArrayList<String> values = new ArrayList<String>();
	/**
	 * The first request sends index -1 and number -10; httpCompleted rewrites index and may change
	 * number.
	 */
	private int type = 0, index = -1,number = -10;
	int totalNum;
	private CustomHeader mTitle;
	private Button moreBtn;
	
	@Override
	public boolean OnChildClick(View v) {
		boolean isOk = false;
		// The tag must be an Integer. Tag 3 opens the search screen, tag 0 closes this one, and
		// any other tag returns false.
		int tag = (Integer) v.getTag();
		if (tag == 3) {
			changeTo(SearchStockScreen.class);
			isOk = true;
		} else if (tag == 0) {
			finish();
			isOk = true;
		}
		return isOk;
	}
	
	@Override
	public void clean() {
		
	}

	@Override
	public void createTitleObj(Context context, TitleObjects taObj) {
		taObj.style = 8488;
		taObj.mTitle = context.getString(R.string.ssjp);
		taObj.mListener = this;
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void getTitle(CustomHeader header) {
		mTitle = header;
	}

	@Override
	public void httpCompleted(Response response) {
		// Only replies on pipe 1024 are handled, matching the pipe set in send.
		if(response.getPipeIndex() == 1024){
			byte[] result = response.getData(2602);
			if (result == null) {
				showToast(getResources().getString(R.string.ldblistNoData));
				moreBtn.setVisibility(View.GONE);
			} else {
				StructResponse resp = new StructResponse(result);
				// The reply holds a short total, then a short position, then a string array.
				totalNum = resp.readShort();
				if(totalNum == 0){
					moreBtn.setVisibility(View.GONE);
					showToast(getResources()
							.getString(R.string.ldblistNoData));
					return;
				}
				// The button is only made visible here, for totals of 10 or more; smaller totals
				// leave it as it was.
				if(totalNum >= 10)
					moreBtn.setVisibility(View.VISIBLE);
				// Example: a position of 5 gives index 4, and 4 + (-10) = -6 is below 0, so number
				// becomes 5 and index becomes 0 for the next send.
				index = resp.readShort() - 1;
				if(index + number < 0){
					number = index + 1;
					index = 0;
				}
				String[] tempValues = resp.readStrings();
				// The loop runs backwards, so the last string in the reply is added first; values
				// is not cleared here, so each page adds to what is already listed.
				for (int i = tempValues.length - 1; i >= 0; i--) {
					tempValues[i] = Functions.formatSpecString(tempValues[i]);
					Functions.Log(tempValues[i]);
					values.add(tempValues[i]);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void init() {
		Bundle myBundle = this.getIntent().getExtras();
		// screenId and stockCode are inherited fields that send later reads; missing extras would
		// fail here.
		screenId = myBundle.getInt("stockinfo");
		stockCode = myBundle.getString("code");
		setContentView(R.layout.stockinfo_layout);
		mTitle = (CustomHeader) findViewById(R.id.stockInfoTitle);
		mTitle.create(this,this);
		moreBtn = (Button)findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(new StockInfoNextPageClick(this));
		mListView = (NoScrollListView)findViewById(R.id.stockinfo_list);
		adapter = new StockInfoListAdapter(this);
		mListView.setAdapter(adapter);
		// Ids 2200, 2300, 2400 and 2500 map to types 0 to 3; any other id keeps type 0.
		switch (screenId) {
		case 2200:
			type = 0;
			break;
		case 2300:
			type = 1;
			break;
		case 2400:
			type = 2;
			break;
		case 2500:
			type = 3;
			break;
		default:
			break;
		}
		// send runs after the adapter and button exist, because the reply updates both.
		send();
		Functions.statisticsUserAction("", 1064); //统计用户使用信息
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}

	@Override
	public void onOptionMenuSelect(int idx) {
		
	}

	@Override
	public void update() {
		
	}
	
	public void send() {
		// The code, type, index and number are written in that order. The request carries screenId
		// and pipe 1024, and the struct is closed only after sendRequest.
		StructRequest st = new StructRequest(2602);
		st.writeString(stockCode);
		st.writeShort(type);
		st.writeShort(index);
		st.writeShort(number);
		Request request = new Request(st,screenId);
		request.setPipeIndex(1024);
		sendRequest(request,true);
		st.close();
	}
}
