/*
 * Builds a five-tab screen for one stock, whose code and name arrive as intent extras, and runs
 * each tab's content as its own activity inside this ActivityGroup. Each tab's intent carries a
 * distinct screenId from 2611 to 2615, an isStock flag (false only for the FundTextScreen tab),
 * the name and the code. When window focus changes, the measured tab bar size is stored in static
 * fields and used to set Globe.rec_fund.
 */
package com.android.dazhihui.view;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

public class FundTabHost extends ActivityGroup {
	private TabHost mTabHost;
	private TabWidget mTabWidget;
	private Intent mIntent;
	/**
	 * These are public static fields written only in onWindowFocusChanged, so they read 0 until
	 * the first focus change.
	 */
	public static int sTabWidget_W = 0, sTabWidget_H = 0;// 记录TabWidget的宽和高
	private String stockCode, stockName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = getIntent().getExtras();
		stockCode = bundle.getString("code");
		stockName = bundle.getString("name");

		setContentView(R.layout.fundtabhost_layout);
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// setup with the local activity manager must come before adding tabs whose content is an
		// Intent.
		mTabHost.setup(getLocalActivityManager());

		TitleView mtitleview = (TitleView) findViewById(R.id.fundtab_upbar);
		mtitleview.setTitle(stockName);

		TabHost.TabSpec spec1 = mTabHost.newTabSpec("");
		TabHost.TabSpec spec2 = mTabHost.newTabSpec("");
		TabHost.TabSpec spec3 = mTabHost.newTabSpec("");
		TabHost.TabSpec spec4 = mTabHost.newTabSpec("");
		TabHost.TabSpec spec5 = mTabHost.newTabSpec("");
		spec1.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.zs));
		spec2.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.gsgk));
		spec3.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.cg));
		spec4.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.fe));
		spec5.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.jg));

		// mIntent is reused. Each setContent keeps the Intent object just built, and the field
		// then points to a new one, so later extras never reach earlier tabs.
		mIntent = new Intent(this, FundTrend.class);
		mIntent.putExtra("screenId", 2611);
		mIntent.putExtra("isStock", true);
		mIntent.putExtra("name", stockName);
		mIntent.putExtra("code", stockCode);
		spec1.setContent(mIntent);

		mIntent = new Intent(this, FundTextScreen.class);
		mIntent.putExtra("screenId", 2612);
		mIntent.putExtra("isStock", false);
		mIntent.putExtra("name", stockName);
		mIntent.putExtra("code", stockCode);
		spec2.setContent(mIntent);

		mIntent = new Intent(this, FundHold.class);
		mIntent.putExtra("screenId", 2613);
		mIntent.putExtra("isStock", true);
		mIntent.putExtra("name", stockName);
		mIntent.putExtra("code", stockCode);
		spec3.setContent(mIntent);

		mIntent = new Intent(this, FundShare.class);
		mIntent.putExtra("screenId", 2614);
		mIntent.putExtra("isStock", true);
		mIntent.putExtra("name", stockName);
		mIntent.putExtra("code", stockCode);
		spec4.setContent(mIntent);

		mIntent = new Intent(this, FundStruct.class);
		mIntent.putExtra("screenId", 2615);
		mIntent.putExtra("isStock", true);
		mIntent.putExtra("name", stockName);
		mIntent.putExtra("code", stockCode);
		spec5.setContent(mIntent);

		mTabHost.addTab(spec1);
		mTabHost.addTab(spec2);
		mTabHost.addTab(spec3);
		mTabHost.addTab(spec4);
		mTabHost.addTab(spec5);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Sizes are read here because a view has a width and height only after layout; before
		// that, getWidth and getHeight return 0.
		sTabWidget_W = mTabWidget.getWidth();
		sTabWidget_H = mTabWidget.getHeight();
		// The height is the full screen height minus Title_H, the tab bar height, sTaskHeight and
		// BottomButton_H; for example, 800 - 50 - 60 - 25 - 60 = 605.
		Globe.rec_fund = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight
				- Globe.Title_H - sTabWidget_H - Globe.sTaskHeight - Globe.BottomButton_H);
		super.onWindowFocusChanged(hasFocus);
	}
}
