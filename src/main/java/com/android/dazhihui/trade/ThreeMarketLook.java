/*
 * Builds the phone screen for the third-board quote lookup. init reads a stock code from the
 * launching intent and inflates a small form with a code field, a query button and a six-entry
 * type spinner. It places that form inside the list layout's frame. Button clicks and spinner
 * selections go to separate listener objects that receive this screen, so they can reach edt,
 * spinnerId and the other package-visible fields. Pressing back returns to ThreeMarketTable and
 * closes this screen.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

/**
 * 三板行情查询-手机版
 * 
 */
public class ThreeMarketLook extends WindowsManager {

	private FrameLayout m_FrameLayout;
	private View looklayout;
	EditText edt;
	private Button btn;
	String[] lookType = { "64", "65", "66", "67", "68", "69" };
	private Spinner look_spinner;
	int keyCode;

	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;

	@Override
	public void destroy() {

	}

	@Override
	public void update() {

	}

	private String scode;

	@Override
	public void init() {
		Bundle bl = getIntent().getExtras();
		// Assumes the launching intent carried extras; ThreeMarketTable.goToLook passes the
		// selected row's field 1036 under "scode".
		scode = bl.getString("scode");
		screenId = 3151;
		setContentView(R.layout.three_market_list_layout);
		m_FrameLayout = (FrameLayout) this.findViewById(R.id.stockregionlist_framelayout);// 加载框架布局
		LayoutInflater factory = LayoutInflater.from(ThreeMarketLook.this);
		// Inflated without a parent so it can be added to m_FrameLayout below, which is why the
		// following view lookups go through looklayout and not the activity.
		looklayout = factory.inflate(R.layout.three_look_layout, null);
		edt = (EditText) looklayout.findViewById(R.id.look_et1);
		edt.setText(scode);
		btn = (Button) looklayout.findViewById(R.id.look_btn);
		btn.setOnClickListener(new ThreeMarketLookQueryClickListener(this));

		String[] types = { "意向买入", "意向卖出", "定价买入", "定价卖出", "成交确认买入", "成交确认卖出" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
		// 以下一句为下拉的样式,样式有非常多种,修改参数即可
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		look_spinner = (Spinner) looklayout.findViewById(R.id.look_spinner1);
		look_spinner.setVisibility(1);
		look_spinner.setAdapter(adapter);
		// spinnerId is a field initialised to 0 before init runs, so the first entry starts
		// selected.
		look_spinner.setSelection(spinnerId);
		look_spinner.setFocusable(false);
		look_spinner.setOnItemSelectedListener(new ThreeMarketLookSpinnerListener(this));// 下拉菜单监听函数
		m_FrameLayout.addView(looklayout);

	}

	int spinnerId = 0;

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int itemId) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		switch (this.keyCode) {
		// Back opens the quotation list instead of simply returning, and finish closes this screen
		// so it is not left behind that list.
		case KeyEvent.KEYCODE_BACK:
			changeTo(ThreeMarketTable.class);
			finish();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void httpCompleted(Response res) {

	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void clean() {

	}

}
