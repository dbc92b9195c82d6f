/*
 * Sets up the today's-entrusts screen. It builds three tabs, all, cancelable and successful, each
 * backed by its own fragment, inside a ViewPager driven by a tab indicator. Listeners for page
 * changes, back and refresh are created with this activity. They call back into onTabSelected and
 * refreshCurrentPage, which reach the pages through entrustPages. The starting tab comes from an
 * intent extra.
 */
package com.android.dazhihui.trade.ggt.entrusttoday;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.dazhihui.trade.entrusttoday.EntrustTodayActivity;
import com.android.dazhihui.trade.entrusttoday.EntrustTodayPagerAdapter;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.pribevik.app.R;

import java.util.ArrayList;
import java.util.List;

public class GGTEntrustTodayQuery extends EntrustTodayActivity {




    @Override
    public void init() {
        screenId = 3332;
        setContentView(R.layout.entrust_today);
        setSystemUITransparent(true,findViewById(R.id.layout_entrust_today_header),false);
        // Titles are added in the same order as the fragments below, because the pager adapter
        // pairs the two lists by index.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.title_entrust_all));
        titles.add(getString(R.string.title_entrust_cancelable));
        titles.add(getString(R.string.title_entrust_success));

        AllEntrustFragment allEntrustFragment = new AllEntrustFragment();
        CancelableEntrustFragment cancleableEntrustFragment = new CancelableEntrustFragment();
        SuccessEntrustFragment successEntrustFragment = new SuccessEntrustFragment();
        entrustPages.add(allEntrustFragment);
        entrustPages.add(cancleableEntrustFragment);
        entrustPages.add(successEntrustFragment);

        // The adapter must be attached to the ViewPager before the indicator is bound to that
        // pager.
        pagerAdapter = new EntrustTodayPagerAdapter(getSupportFragmentManager(), entrustPages, titles);
        viewPager = (ViewPager) findViewById(R.id.entrust_today_pager);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (CustomTabPageIndicator) findViewById(R.id.custom_tab_page_indicator);
        tabIndicator.setViewPager(viewPager);
        // Page changes go through this listener, which keeps tabIndex in step with the page on
        // screen.
        tabIndicator.setOnPageChangeListener(new EntrustPageChangeListener(this));
        findViewById(R.id.title_back).setOnClickListener(new EntrustBackClickListener(this));

        ImageView rightOptionView = ((ImageView)findViewById(R.id.title_right_set));
        rightOptionView.setVisibility(View.VISIBLE);
        // The right title icon is made visible and reused as a refresh button for the current tab.
        rightOptionView.setBackgroundResource(R.drawable.icon_refresh_new);
        rightOptionView.setOnClickListener(new EntrustRefreshClickListener(this));

        Intent iSelectedHangqingItem = getIntent();
        if(iSelectedHangqingItem != null) {
            // The extras must hold an Integer under key_req_id, or the cast and unboxing fail. Its
            // value indexes the three tabs: 0 all, 1 cancelable, 2 successful.
            tabIndex = (Integer) iSelectedHangqingItem.getExtras().get("key_req_id");
            tabIndicator.setCurrentItem(tabIndex);
        }
    }

    /** The tab at position was selected: it is remembered and told it is shown. */
    final void onTabSelected(int position) {
        tabIndex = position;
        entrustPages.get(position).onPageShown();
    }

    /** Reloads the tab on screen. */
    final void refreshCurrentPage() {
        // Uses the pager's current item rather than tabIndex, so the page actually on screen is
        // refreshed.
        entrustPages.get(viewPager.getCurrentItem()).refresh();
    }
}
