/*
 * A screen that shows one stock's deal history in two lists. One list is paged 40 rows at a time;
 * the other is filled 20 rows at a time from an offset the caller chooses. init reads the stock
 * code and name from the launching Intent, attaches the adapters and listeners, posts a refresh
 * task to run three seconds later, and sends the first page request through resetRequest. The
 * fields dealOffset, lastRequestedOffset and requestPending gate the paged requests, so the same
 * offset is not asked for twice in a row.
 */
package com.android.dazhihui.view.market;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.market.data.DealHistoryModel;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.ui.TitleBarUtil;
import com.pribevik.supportlib.util.Logger;

public class Level2MoreDealHistoryActivity extends WindowsManager {

	private ListView dealListView;
	private ListView level2ListView;
	DealHistoryAdapter dealAdapter;
	Handler handler;
	private ImageView backButton;
	/**
	 * This is created during field initialization, before init runs, so it already exists when
	 * init posts it.
	 */
	Runnable refreshRunnable = new AutoRefreshRunnable(this);
	int dealOffset;
	private int lastRequestedOffset;
	boolean requestPending;
	private String stockCode;
	private String stockName;

	@Override
	public void init() {
		setContentView(R.layout.level2_more_deal_history_view);
		dealListView = (ListView) findViewById(R.id.more_deal_history_listview);
		level2ListView = (ListView) findViewById(R.id.level2_deal_history_listview);
		backButton = (ImageView) findViewById(R.id.go_back);
		backButton.setOnClickListener(new GoBackClickListener(this));
		setSystemUITransparent(true, findViewById(R.id.layout_more_deal_history_header), false);
		// Precondition: the launching Intent must carry extras. Without them getExtras returns
		// null and the getString call below throws.
		Bundle extras = getIntent().getExtras();
		stockCode = extras.getString("code");
		Logger.log("Level2MoreDealHistoryActivity", "devTest mStockCode=" + stockCode);
		stockName = extras.getString("name");
		Logger.log("Level2MoreDealHistoryActivity", "devTest mStockName=" + stockName);
		dealAdapter = new DealHistoryAdapter(this);
		level2Adapter = new Level2DealHistoryAdapter(this);
		dealListView.setAdapter(dealAdapter);
		level2ListView.setAdapter(level2Adapter);
		handler = new Handler();
		// This is posted once here, to run 3000 ms later. destroy removes it if it is still
		// queued.
		handler.postDelayed(refreshRunnable, 3000L);
		((TextView) findViewById(R.id.stock_name)).setText(stockName);
		((TextView) findViewById(R.id.stock_code)).setText(stockCode);
		findViewById(R.id.search).setOnClickListener(new SearchClickListener(this));
		TitleBarUtil.setupTitleBar(this, getWindow(), true, false,
				findViewById(R.id.title_container), false);
		dealListView.setOnScrollListener(new DealHistoryScrollListener(this));
		dealListView.setOnItemClickListener(itemClickListener);
		// This call comes last so that stockCode, the lists and the adapters are all set before
		// the first request goes out.
		resetRequest();
	}
	
	@Override
	public void update() {
	}
	
	final void requestDealHistory() {
		Logger.log("Level2MoreDealHistoryActivity", "devTest sendDealHistoryRequest");
		// skip when this offset was already requested or a request is pending
		if (dealOffset != lastRequestedOffset && !requestPending) {
			// This asks for 40 rows starting at dealOffset. The offset is recorded just after, so
			// a second call with the same dealOffset sends nothing until dealOffset changes.
			MarketRequestManager.getInstance().requestDealHistory(this, stockCode, dealOffset, 40,
					new DealHistoryCallback(this, this));
			lastRequestedOffset = dealOffset;
		}
	}
	
	private void resetRequest() {
		// Setting -1 here makes lastRequestedOffset differ from offset 0. The call below then
		// always sends the first page: 0 != -1 and nothing is pending.
		dealOffset = 0;
		lastRequestedOffset = -1;
		requestPending = false;
		requestDealHistory();
	}
	
	final void autoRefreshDealHistory() {
		Logger.log("Level2MoreDealHistoryActivity", "devTest autoRefreshDealHistoryRequest");
		// This uses the same gate as requestDealHistory but always asks for the newest 5 rows from
		// offset 0, and it leaves lastRequestedOffset unchanged. Right after resetRequest both
		// offsets are 0, so it sends nothing until dealOffset moves.
		if (dealOffset != lastRequestedOffset && !requestPending) {
			MarketRequestManager.getInstance().requestDealHistory(this, stockCode, 0, 5,
					new AutoRefreshCallback(this, this));
		}
	}
	
	@Override
	public void clean() {
	}
	
	@Override
	public void destroy() {
		// A null token removes every queued callback and message on this handler, refreshRunnable
		// included.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void httpCompleted(NetResponse response) {
	}
	
	@Override
	public void httpException(Exception exception) {
	}
	
	/**
	 * This request has no gate: each call sends a 20-row request at the given offset, whatever
	 * dealOffset or requestPending hold.
	 */
	final void requestLevel2DealHistory(int offset) {
		Logger.log("Level2MoreDealHistoryActivity", "devTest level2 sendLevel2DealHistoryRequest");
		MarketRequestManager.getInstance().requestLevel2DealHistory(this, stockCode, offset, 20,
				new Level2DealHistoryCallback(this, this));
	}
	
	/**
	 * The field is static, so every instance of this screen shares it.
	 */
	static DealHistoryModel.Listener dealHistoryListener;
	
	Level2DealHistoryAdapter level2Adapter;
	
	private AdapterView.OnItemClickListener itemClickListener = new DealItemClickListener(this);
	
}
