/*
 * Hosts withdrawal as three tabs in a ViewPager: immediate withdrawal, reservation application and
 * reservation query. init passes the intent's support flag, bank description, bank code and money
 * type to the immediate tab, and opens the reservation tab when immediate withdrawal is not
 * supported. Replies arriving at this screen are routed to ScreenItem objects that register
 * through addScreen and leave through removeScreen. An item registered with a screen id gets only
 * replies for that id, and items registered with id 0 get every other reply.
 */
package com.android.dazhihui.trade.cashsteward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.TabPagerAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.android.dazhihui.widget.PagerTabAdapter;
import com.pribevik.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 钱袋子提现。
 */
public class WithDraw extends WindowsManager implements ViewPager.OnPageChangeListener, View.OnClickListener, ScreenCallback{

    //tab相关

    private CustomTabPageIndicator tabIndicator;
    private ViewPager viewPager;

    /**
     * Built from fragments and titles, whose indexes must line up.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Created at the end of init with the handler, and used by requestByType, so requestByType
     * must not be called before init.
     */
    private PagerTabAdapter requestHelper;

    ImmediateWithdrawFragment immediateFragment;
    private ReservationFragment reservationFragment;
    private ReservationQueryFragment queryFragment;

    @Override
    public void init() {
        screenId = 3318;
        setContentView(R.layout.trade_cashsteward_withdraw);
        setSystemUITransparent(true,findViewById(R.id.trade_title),false);
        Intent intent = getIntent();
        // Defaults to false when the extra is missing, so such an intent opens on the reservation
        // tab.
        boolean supportImmediate = intent.getBooleanExtra("support_immediate", false);
        String bankDesc = intent.getStringExtra("bankDesc");
        String bankCode = intent.getStringExtra("bankCode");
        int moneyType = intent.getIntExtra("moneyType", 0);

        viewPager = (ViewPager) findViewById(R.id.newstock_menu_pager);

        // The order of adding fixes the tab indexes: 0 immediate, 1 reservation, 2 query. The
        // titles below are added in the same order, and onPageSelected looks up fragments by pager
        // position.
        immediateFragment = new ImmediateWithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("support_immediate", supportImmediate);
        bundle.putString("bankDesc", bankDesc);
        bundle.putString("bankCode", bankCode);
        bundle.putInt("moneyType", moneyType);
        immediateFragment.setArguments(bundle);
        fragments.add(immediateFragment); // 即时提现
        reservationFragment = new ReservationFragment();
        fragments.add(reservationFragment); // 预约申请

        queryFragment = new ReservationQueryFragment();
        fragments.add(queryFragment); // 预约查询

        titles.add(getString(R.string.title_immediate_withdrawal));
        titles.add(getString(R.string.title_reservation));
        titles.add(getString(R.string.title_reservation_query));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager,
                fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (CustomTabPageIndicator) findViewById(R.id.custom_tab_page_indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
        if (!supportImmediate) { // 不支持即时提现时，跳转到预约申请。
            // Index 1 is the reservation tab, reached with a smooth scroll.
            viewPager.setCurrentItem(1, true);
        }
        findViewById(R.id.title_back).setOnClickListener(this);
        requestHelper = new PagerTabAdapter(this, handler);
    }

    public void requestByType(int type) {
        // Types 1 and 2 both call request(2, type); any other type sends nothing.
        if (type == 1) {
            requestHelper.request(2, type);
        } else if (type == 2) {

            requestHelper.request(2, type);
        }
    }

    /**
     * Field initializers run at construction, before init, so these lists already exist when init
     * adds to them.
     */
    public List<FeedbackFragment> fragments = new ArrayList<FeedbackFragment>();
    public List<String> titles = new ArrayList<String>();
    /**
     * Items registered with a nonzero screen id, at most one per id; a later item with the same id
     * replaces the earlier one.
     */
    private HashMap<Integer, NewMainScreen.ScreenItem> pendingScreens = new HashMap<Integer, NewMainScreen.ScreenItem>();
    /**
     * Items registered with id 0; each one receives every reply that no entry in pendingScreens
     * claims.
     */
    private ArrayList<NewMainScreen.ScreenItem> broadcastScreens = new ArrayList<NewMainScreen.ScreenItem>();

    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onOptionMenuSelect(int item) {

    }

    @Override
    public void httpCompleted(NetResponse response) {

        // Example: with an item registered under id 5, a reply for screen 5 goes only to it, while
        // a reply for screen 7 goes to every broadcast item, and to nothing when none is
        // registered.
        if (pendingScreens.containsKey(response.getScreenId())) {
            pendingScreens.get(response.getScreenId()).handleResponse(response);
        } else {
            for (int i = 0; i < broadcastScreens.size(); i++) {
                broadcastScreens.get(i).handleResponse(response);
            }
        }
    }

    @Override
    public void httpException(Exception e) {

    }

    @Override
    public void addScreen(NewMainScreen.ScreenItem screenItem) {
        if (screenItem.getScreenId() != 0) {
            pendingScreens.put(screenItem.getScreenId(), screenItem);
        } else {
            broadcastScreens.add(screenItem);
        }
    }

    @Override
    public void removeScreen(NewMainScreen.ScreenItem screenItem) {
        // Removes whatever item is held under this item's id in the map and this exact item from
        // the list; an item that was never added changes nothing.
        pendingScreens.remove(screenItem.getScreenId());
        broadcastScreens.remove(screenItem);

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tells the fragment that has just become visible; this relies on fragments being in the
        // same order as the pager's pages.
        fragments.get(position).onPageShown();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Initialized at construction with this screen, so it exists when init hands it to
     * PagerTabAdapter.
     */
    private Handler handler = new WithDrawHandler(this);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.title_back){
            finish();
        }
    }
}
