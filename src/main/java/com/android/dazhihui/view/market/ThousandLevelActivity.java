/*
 * Shows a stock's thousand-level order list. init inflates the layout and wires the back and
 * search buttons. It then reads the stock code and name from intent extras into the header,
 * attaches a ThousandLevelAdapter to the list, and last asks HqRequestManager for level-2 data
 * with the arguments 0 and 1000 and a ThousandLevelDataCallback. updateTotals copies the buy and
 * sell totals from LevelTotalsStore into two text views. destroy cancels by the tag
 * "Thousand_Level".
 */
package com.android.dazhihui.view.market;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.market.data.LevelTotalsStore;
import com.pribevik.app.R;
import com.pribevik.supportlib.ui.TitleBarUtil;
import com.pribevik.supportlib.util.Logger;

public class ThousandLevelActivity extends WindowsManager {
    private ListView levelListView;
	private TextView totalBuyView;
	private TextView totalSellView;
	private ImageView backButton;
    private String stockCode;
    private String stockName;
    ThousandLevelAdapter adapter;

    @Override
    public void init() {
        Logger.log("ThousandLevelActivity", "devTest init");
        screenId = 54323;
        setContentView(R.layout.level2_thousand_level_view);

        this.levelListView = (ListView) findViewById(R.id.thousand_level_listview);

        this.backButton = (ImageView) findViewById(R.id.go_back);
        this.backButton.setOnClickListener(new ThousandLevelBackListener(this));

        this.totalBuyView = (TextView) findViewById(R.id.tv_total_buy);
        this.totalSellView = (TextView) findViewById(R.id.tv_total_sell);

        // getExtras returns null when the intent has no extras, and the next line would then throw
        // NullPointerException, so the caller must pass a bundle; a missing "code" or "name" key
        // gives null, which setText shows as empty.
        Bundle bundle = getIntent().getExtras();
        // 获取传入的参数
        this.stockCode = bundle.getString("code");
        Logger.log("ThousandLevelActivity", "devTest mStockCode=" + this.stockCode);
        this.stockName = bundle.getString("name");
        Logger.log("ThousandLevelActivity", "devTest mStockName=" + this.stockName);
        
        TextView stockNameView = (TextView) findViewById(R.id.stock_name);
        stockNameView.setText(this.stockName);

        TextView stockCodeView = (TextView) findViewById(R.id.stock_code);
        stockCodeView.setText(this.stockCode);
        
        findViewById(R.id.search).setOnClickListener(new ThousandLevelSearchListener(this));

        // Runs after setContentView, since it needs the title container found in the inflated
        // layout.
        TitleBarUtil.setupTitleBar(this, getWindow(), true, false, findViewById(R.id.title_container), false);

        this.adapter = new ThousandLevelAdapter(this);
        this.levelListView.setAdapter(this.adapter);
        
        // Issued last, once the adapter and all views exist; the callback receives this activity
        // twice.
        HqRequestManager.getInstance().requestLevel2(this, this.stockCode, 0,
                1000, new ThousandLevelDataCallback(this, this));
    }

    /**
     * Package-private and final. It reads both totals from the singleton at call time, so it shows
     * whatever was stored last, and it sets view text, so it must run on the UI thread.
     */
    final void updateTotals() {
        this.totalBuyView.setText(LevelTotalsStore.getInstance().getTotalBuy());
        this.totalSellView.setText(LevelTotalsStore.getInstance().getTotalSell());
    }

    @Override
    public void update() {
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
        // Cancels by the string tag "Thousand_Level"; this is the only teardown step in destroy.
        HqRequestManager.getInstance().cancel("Thousand_Level");
    }

    @Override
    public void httpCompleted(NetResponse response) {
    }

    @Override
    public void httpException(Exception e) {
    }
}
