/*
 * Shows four strategy lists, one per status, in a ViewPager linked to a sliding tab strip. The
 * intent extra junmp_tab chooses the starting page. Each page change records an analytics event,
 * update refreshes only the visible list, and every network reply is handed to all four lists.
 */
package com.android.dazhihui.trade.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.TabPagerAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.widget.NewsPagerSlidingTabStrip;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;

import java.util.ArrayList;

/**
 * 功能：策略交易查询
 */
public class StrategyTradeInquireActivity extends WindowsManager implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private NewsPagerSlidingTabStrip tabStrip;

    // 待下单、监控中、已执行、已失效 策略Fragment
    private StrategyListFragment pendingFragment;
    private StrategyListFragment monitorFragment;
    private StrategyListFragment executedFragment;
    private StrategyListFragment invalidFragment;

    /**
     * tabTitles and fragments are parallel lists: index n of one names index n of the other. That
     * same index is the pager position used in onPageSelected and update.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<FeedbackFragment> fragments = new ArrayList<>();

    // 初始 Tab（1=已失效）
    private int initialTab = 0;

    @Override
    public void init() {
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_strategy_trade_inquire);
        setSystemUITransparent(true,true,findViewById(R.id.strategy_trade_inquire_title),false);

        TextView titleView = (TextView) findViewById(R.id.title_name_str);
        titleView.setText("策略交易查询");
        titleView.setTextSize(18);
        findViewById(R.id.title_back_new).setOnClickListener(new BackClickListener(this));
        // 初始化 ViewPager
        viewPager = (ViewPager) findViewById(R.id.strategy_trade_inquire_view_pager);
        viewPager.setOffscreenPageLimit(0);
        // The status code passed in is the only thing that sets the four lists apart here.
        pendingFragment = new StrategyListFragment("D");//待下单
        monitorFragment = new StrategyListFragment("A");//监控中
        executedFragment = new StrategyListFragment("E");//已执行
        invalidFragment = new StrategyListFragment("C");//已失效

        fragments.add(pendingFragment);   // 1) 待下单
        fragments.add(monitorFragment);   // 2) 监控中
        fragments.add(executedFragment);  // 3) 已执行
        fragments.add(invalidFragment);   // 4) 已失效

        tabTitles.add("待下单");
        tabTitles.add("监控中");
        tabTitles.add("已执行");
        tabTitles.add("已失效");

        // The adapter receives the lists after all four entries are added, so the pager starts
        // with four pages.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager, fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        tabStrip = (NewsPagerSlidingTabStrip) findViewById(R.id.strategy_trade_inquire_tab);
        tabStrip.setTabSelectTextColor(getResources().getColor(R.color.color_trade_pager_indicator_selected));
        // Linked after setAdapter, so the pager already has its pages. Page changes reach this
        // activity through the strip's listener, not the pager's.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setShowBgIndicator(false);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Missing extras or a missing key leave the value at 0.
            initialTab = bundle.getInt("junmp_tab", 0);
        }

        // Only 1 opens the invalid tab at index 3, with no smooth scroll requested. 0 or any other
        // value opens the first tab.
        if (initialTab == 1) {
            viewPager.setCurrentItem(3);
        } else {
            viewPager.setCurrentItem(0, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the strip's highlight to the page the pager moved to, before the event is logged.
        tabStrip.selectTab(position);
        // 埋点统计：Tab 切换
        switch (position) {
            case 0: // 待下单
                StatisticsTracker.trackEvent(this.getApplicationContext(), "250301");
                break;
            case 1: // 监控中
                StatisticsTracker.trackEvent(this.getApplicationContext(), "250302");
                break;
            case 2: // 已执行
                StatisticsTracker.trackEvent(this.getApplicationContext(), "250303");
                break;
            case 3: // 已失效
                StatisticsTracker.trackEvent(this.getApplicationContext(), "250205");
                break;
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void update() {
        // Uses the pager's current position as an index into fragments. This is valid because both
        // hold four entries in the same order.
        fragments.get(viewPager.getCurrentItem()).refresh();
    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void httpCompleted(NetResponse netResponse) {
        // Each list page picks out the replies to its own requests.
        for (FeedbackFragment fragment : fragments) {
            fragment.handleResponse(netResponse);
        }
    }

    @Override
    public void httpException(Exception e) {

    }
}
