/*
 * Shows the page that follows a Level-2 purchase. It fills the phone view from the first entry of
 * TradeConfig.phoneNumbers and the price view from the intent extra BUNDLE_KEY_PRICE, then starts
 * a user-info query handled by an AccountInfoCallback that holds this activity. The go-out button
 * returns to NewMainScreen, and the back button finishes this page. The WindowsManager network
 * callbacks are empty.
 */
package com.android.dazhihui.trade.level2buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.pribevik.app.R;
import com.pribevik.supportlib.ui.TitleBarUtil;

/**
 * Level-2购买成功页面
 */
public class Level2BuySuccess extends WindowsManager implements View.OnClickListener {
    private TextView phoneView;
    private TextView accountView;
    private TextView priceView;
    private TextView deadlineView;
    private View goOutButton;
    private View backButton;

    @Override
    public void init() {
        setContentView(R.layout.level2_buy_success_layout);
        phoneView = (TextView) findViewById(R.id.order_success_phone);
        accountView = (TextView) findViewById(R.id.order_success_account);
        backButton = findViewById(R.id.go_back);
        this.phoneView.setText(TradeConfig.phoneNumbers[0]);
        // The price and deadline views are looked up inside the try, so any failure while reading
        // the extras hides both of them.
        try {
            priceView = (TextView) findViewById(R.id.order_success_price);
            deadlineView = (TextView) findViewById(R.id.order_success_deadline);
            // getExtras returns null when the intent carries no extras, and the
            // NullPointerException from bundle.getString then lands in the catch.
            Bundle bundle = getIntent().getExtras();
            String price = bundle.getString("BUNDLE_KEY_PRICE");
            this.priceView.setText(price);
        } catch (Exception e) {
            this.priceView.setVisibility(View.GONE);
            this.deadlineView.setVisibility(View.GONE);
        }
        TitleBarUtil.setupTitleBar(this, getWindow(), true, false, findViewById(R.id.title_container), false);
        goOutButton = findViewById(R.id.order_success_go_out);
        goOutButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The query runs with the application instance as its context, and its result goes to
        // AccountInfoCallback rather than to httpCompleted.
        queryAccountInfo();
    }

    @Override
    public void httpCompleted(NetResponse response) {
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_success_go_out) {
            Bundle bundle = new Bundle();
            // page_index 318 travels to NewMainScreen in the extras. With FLAG_ACTIVITY_CLEAR_TOP,
            // if a NewMainScreen is already in the task, the activities above it, including this
            // one, are finished.
            bundle.putInt("page_index", 318);
            Intent intent = new Intent();
            intent.setClass(this, NewMainScreen.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.go_back) {
            finish();
        }
    }

    private void queryAccountInfo() {
        AccountUtil.queryUserInfo(DzhApplication.getInstance(), new AccountInfoCallback(this));
    }
}
