/*
 * Hosts three tabs (subscribe, winning lots, allotted numbers) in a pager that does not swipe.
 * init reads the type, page, stock code, date range and adjust-order extras, and builds the first
 * tab as a plain list or as a filter for one stock. It adds two NewStockDetailFragment tabs tagged
 * BUY and APPOINT and opens the requested page. It also shows a first-run tip and runs a
 * phone-number check once per account. Responses arriving in httpCompleted go to the handlers
 * registered through the ScreenCallback methods: by screen id when one matches, otherwise to every
 * handler registered without an id.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.TabPagerAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.util.PreferenceHelper;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.android.dazhihui.yyznetapi.PhoneNumberUpdater;
import com.obravan.dazhihui.R;
import com.android.dazhihui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewStockBuyEx extends WindowsManager implements ViewPager.OnPageChangeListener, View.OnClickListener, ScreenCallback {
    /**
     * The static keys and values are assigned in the static block; the page values 0, 1 and 2
     * match the order of fragments built in init.
     */
    public static String typeExtraKey;
    public static int typeAll;
    public static int typeAppoint;
    public static String pageExtraKey;
    public static int pageDefault;
    public static int pageBuy;
    public static int pageAppoint;
    public List<FeedbackFragment> fragments;
    public List<String> tabTitles;
    private CustomViewPager viewPager;
    private CustomTabPageIndicator tabIndicator;
    /**
     * Handlers registered with a nonzero screen id, keyed by that id; a new handler with the same
     * id replaces the old one.
     */
    private HashMap<Integer, NewMainScreen.ScreenHandler> screenHandlers;
    /**
     * Handlers whose screen id was 0 when registered; each receives every response that no keyed
     * handler matches.
     */
    private ArrayList<NewMainScreen.ScreenHandler> pendingHandlers;

    public NewStockBuyEx() {
        this.fragments = new ArrayList<>();
        this.tabTitles = new ArrayList<>();
        this.screenHandlers = new HashMap<>();
        this.pendingHandlers = new ArrayList<>();
    }

    @Override
    public void update() {
    }

    @Override
    public void init() {
        this.screenId = 30794;
        this.setContentView(R.layout.trade_newstock_main_ex);
        this.setSystemUITransparent(true, this.findViewById(R.id.trade_title), false);
        this.findViewById(R.id.title_back).setOnClickListener(this);
        ImageView settingsView = (ImageView) this.findViewById(R.id.title_right_set);
        settingsView.setVisibility(View.VISIBLE);
        settingsView.setBackgroundResource(R.drawable.title_right_more_bg);
        settingsView.setOnClickListener(this);
        // The starting intent must carry extras, because getExtras() returns null otherwise and
        // the next line reads from it.
        Bundle extras = this.getIntent().getExtras();
        int type = extras.getInt(NewStockBuyEx.typeExtraKey, NewStockBuyEx.typeAll);
        int page = extras.getInt(NewStockBuyEx.pageExtraKey, NewStockBuyEx.pageDefault);
        String scode = extras.getString("scode", null);
        String sdate = extras.getString("sdate", null);
        String edate = extras.getString("edate", null);
        boolean notifyAdjustOrder = extras.getBoolean("NOTIFY_ADJUST_ORDER", false);
        this.viewPager = (CustomViewPager) this.findViewById(R.id.newstock_menu_pager);
        // Swiping is turned off, so pages change only through the tab indicator or setCurrentItem.
        this.viewPager.setScrollable(false);
        FeedbackFragment fragment;
        // A null or empty scode gives the full list; otherwise the first tab is a
        // StockFilterFragment limited to that code.
        if (TextUtils.isEmpty(scode)) {
            fragment = new NewStockListFragment();
            this.fragments.add(fragment);
        } else {
            fragment = new StockFilterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("scode", scode);
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
        }
        // The BUY tab gets the date range and, only when set, the adjust-order flag; "enterpage"
        // is set only when PAGE equals pageBuy.
        fragment = new NewStockDetailFragment();
        Bundle bundle = new Bundle();
        if (sdate != null) {
            bundle.putString("sdate", sdate);
        }
        if (edate != null) {
            bundle.putString("edate", edate);
        }
        if (notifyAdjustOrder) {
            bundle.putBoolean("NOTIFY_ADJUST_ORDER", true);
        }
        if (NewStockBuyEx.pageBuy == page) {
            bundle.putBoolean("enterpage", true);
        }
        bundle.putInt("tag", NewStockTabType.BUY);
        bundle.putInt(NewStockBuyEx.typeExtraKey, type);
        fragment.setArguments(bundle);
        this.fragments.add(fragment);
        // The APPOINT tab gets the same dates but no adjust-order flag; for example, PAGE = 2
        // marks only this fragment with "enterpage" and opens the pager on it.
        fragment = new NewStockDetailFragment();
        bundle = new Bundle();
        if (sdate != null) {
            bundle.putString("sdate", sdate);
        }
        if (edate != null) {
            bundle.putString("edate", edate);
        }
        if (NewStockBuyEx.pageAppoint == page) {
            bundle.putBoolean("enterpage", true);
        }
        bundle.putInt("tag", NewStockTabType.APPOINT);
        bundle.putInt(NewStockBuyEx.typeExtraKey, type);
        fragment.setArguments(bundle);
        this.fragments.add(fragment);
        // Titles must follow the fragment order, because the adapter pairs them by index.
        this.tabTitles.add("申购");
        this.tabTitles.add("中签");
        this.tabTitles.add("配号");
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(), this.viewPager, this.fragments, this.tabTitles);
        this.viewPager.setAdapter(adapter);
        this.tabIndicator = (CustomTabPageIndicator) this.findViewById(R.id.custom_tab_page_indicator);
        this.tabIndicator.setViewPager(this.viewPager);
        this.tabIndicator.setOnPageChangeListener(this);
        this.viewPager.setCurrentItem(page, true);
        PreferenceHelper prefs = PreferenceHelper.getInstance(this);
        // The flag is saved before the tip runs, so the tip appears only on the first visit, 1000
        // ms after init.
        if (!prefs.getBoolean("newstock_tsgg", false)) {
            prefs.putBoolean("newstock_tsgg", true);
            new Handler().postDelayed(new DelayedTipTask(this), 1000L);
        }
        checkModifyPhoneNum(prefs);
    }

    private void checkModifyPhoneNum(PreferenceHelper prefs) {
        // The key includes the account id, so each account gets one check; the flag defaults to
        // true and is cleared before the request, so a failed request is not retried.
        String key = "newstock_modify_phonenum_" + TradeConfig2.accountId;
        if (prefs.getBoolean(key, true)) {
            prefs.putBoolean(key, false);
            this.showNetLoadingDialog();
            PhoneNumberUpdater.request(this, new PhoneNumberCallback(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int selectedPage) {
        // Relies on the fragment list having the same order as the pager pages, so the selected
        // index finds the right fragment.
        this.fragments.get(selectedPage).onShow();
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onOptionMenuSelect(int position) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            this.finish();
        } else if (id == R.id.title_right_set) {
            Bundle bundle = new Bundle();
            // Opens the help page in BrowserScreen, with a single space as the title.
            bundle.putString("names", " ");
            bundle.putString("nexturl", "http://dl.app.example/help/xgsg/index.html");
            this.changeTo(BrowserScreen.class, bundle);
        }
    }

    @Override
    public void httpException(Exception ex) {
    }

    @Override
    public void a(NewMainScreen.ScreenHandler handler) {
        // A handler without a screen id yet (0) cannot be keyed, so it goes to the pending list.
        if (handler.getScreenId() != 0) {
            this.screenHandlers.put(handler.getScreenId(), handler);
        } else {
            this.pendingHandlers.add(handler);
        }
    }

    @Override
    public void b(NewMainScreen.ScreenHandler handler) {
        // Removes the handler from both collections, because it could be in either one.
        this.screenHandlers.remove(Integer.valueOf(handler.getScreenId()));
        this.pendingHandlers.remove(handler);
    }

    @Override
    public void httpCompleted(NetResponse netResponse) {
        // An exact id match goes to that one handler only. Otherwise every pending handler sees
        // the response; for example, with a keyed handler for 5 and one pending handler, id 5
        // reaches only the first and id 7 only the second.
        if (this.screenHandlers.containsKey(netResponse.getScreenId())) {
            this.screenHandlers.get(netResponse.getScreenId()).handleResponse(netResponse);
        } else {
            for (int i = 0; i < this.pendingHandlers.size(); ++i) {
                this.pendingHandlers.get(i).handleResponse(netResponse);
            }
        }
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    static {
        // PAGE values 0, 1 and 2 are the indices of the first, BUY and APPOINT fragments that init
        // adds in that order.
        NewStockBuyEx.typeExtraKey = "TYPE";
        NewStockBuyEx.typeAll = 0;
        NewStockBuyEx.typeAppoint = 1;
        NewStockBuyEx.pageExtraKey = "PAGE";
        NewStockBuyEx.pageDefault = 0;
        NewStockBuyEx.pageBuy = 1;
        NewStockBuyEx.pageAppoint = 2;
    }
}
