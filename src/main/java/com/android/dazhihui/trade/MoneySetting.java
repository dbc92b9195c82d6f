/*
 * Shows a form for the minimum retained amount setting, pre-filled from a string array passed in
 * the intent under "data". init fills five text fields from fixed indexes of that array and hands
 * the submit button to MoneySettingNextClickListener with this screen. showToast gives that
 * listener numbered prompts for missing input. Replies only get a network-failure message when no
 * pack arrives.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class MoneySetting extends WindowsManager {
	private RelativeLayout lLayout;
	private ScrollView sView;
	private Button btn1;

	private EditText et1;
	private EditText et2;
	EditText et3;
	EditText et4;
	EditText et5;
	
	protected DataHolder holder;
	
	String[] ms_data;
	
	private int requestType = 1;

	@Override
	public void clean() {
		
	}

	@Override
	public void destroy() {
	}

	protected int count = 0;

	public String[][] data = null;
	public String[][] realdata = null;
	public int[][] colors = null;

	/**
	 * headers and fields are parallel arrays; values supplied by TradeLogin replace the defaults.
	 */
	private String[] headers = TradeLogin.Headers12301 == null ? new String[]{"签署日期","签署时间","客户号"} : TradeLogin.Headers12301 ;
	private String[] fields = TradeLogin.fields12301 == null ? new String[]{"1573","1574","1016"} : TradeLogin.fields12301;

	protected void setValue(DataHolder holder) {

		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				// set color here
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	@Override
	public void httpCompleted(Response response) {
		
		TradePack[] pack = response.getTradePack();

		// Replies tagged -1369 are ignored.
		if (response.getTradeRequestId() == -1369) {
			return;
		}
		
		if (pack == null) {
			showMessage("　　网络连接异常！");
			return;
		} else {
			// The first pack is decoded, but nothing on screen changes.
			DataHolder.getFrom(pack[0].getData());
		}
	}

	@Override
	public void httpException(Exception error) {	
	}

	@Override
	public void init() {
		
		screenId = 3165;
		Intent getData = getIntent();
		Bundle b = getData.getExtras();
		if (b != null) {
			ms_data = b.getStringArray("data");
		}
		
		// finish() does not end init, so the layout is still set up; each use of ms_data below
		// carries its own null check.
		if (ms_data == null) {
			finish();
		}
		
		setContentView(R.layout.money_setting_layout);
		
		super.setTradeTitle("留存金额设置");
		
		et1 = (EditText) findViewById(R.id.ms_et1);
		if (ms_data != null) {
			// Prefill reads indexes 2, 7, 4, 5 and 8, so the passed array needs at least 9
			// entries.
			et1.setText(ms_data[2]);
		}
		
		et2 = (EditText) findViewById(R.id.ms_et2);
		if (ms_data != null) {
			et2.setText(ms_data[7]);
		}
		
		et3 = (EditText) findViewById(R.id.ms_et3);
		if (ms_data != null) {
			et3.setText(ms_data[4]);
			// Puts the cursor after the pre-filled text so the user can edit from the end.
			et3.setSelection(et3.getText().length());
		}
		
		et4 = (EditText) findViewById(R.id.ms_et4);
		if (ms_data != null) {
			et4.setText(ms_data[5]);
		}
		
		
		et5 = (EditText) findViewById(R.id.ms_et5);
		if (ms_data != null) {
			et5.setText(ms_data[8]);
		}
		
		btn1 = (Button) findViewById(R.id.ms_bt1);
		btn1.setOnClickListener(new MoneySettingNextClickListener(this));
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
	
	@Override
	public void showToast(int id) {
		// Id 0 asks for a phone number, 1 for an email address, 2 for the minimum retained amount;
		// other ids show nothing.
		if (id == 0) {
			showMessage("   请输入手机号码!");
		} else if (id == 1) {
			showMessage("   请输入电子邮箱!");
		} else if(id == 2) {
			showMessage("   请输入最低留存金额!");
		}
	}
}
