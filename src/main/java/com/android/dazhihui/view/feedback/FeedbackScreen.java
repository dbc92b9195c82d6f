/*
 * Hosts two feedback fragments in a ViewPager under a sliding tab strip, with a button that opens
 * FeedbackSubmitScreen. The fragments and titles lists are filled in matching order, so pager
 * position 0 is hotFragment and 1 is myFragment. update reloads the page in view through
 * refreshData, while selecting a page casts its fragment to Refreshable and calls refresh.
 */
package com.android.dazhihui.view.feedback;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.TabPagerAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.widget.NewsPagerSlidingTabStrip;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.util.Logger;

import java.util.ArrayList;

public class FeedbackScreen extends WindowsManager implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;

    private ArrayList<String> titles = new ArrayList<>();

    private NewsPagerSlidingTabStrip tabStrip;

    private TextView submitButton;

    private ArrayList<FeedbackFragment> fragments = new ArrayList<>();

    private HotFeedbackFragment hotFragment;

    private MyFeedbackFragment myFragment;

    private Refreshable currentFragment;

    @Override
    public void init() {
        Logger.debug("FeedbackScreen", "devTest init");
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.feedback_new);
        setSystemUITransparent(true, findViewById(R.id.feedback_header_title), false);
        viewPager = (ViewPager) findViewById(R.id.feedback_view_pager);
        submitButton = (TextView) findViewById(R.id.feedback_submit);
        submitButton.setOnClickListener(this);
        hotFragment = new HotFeedbackFragment();
        myFragment = new MyFeedbackFragment();
        // Adding order fixes each fragment's pager index, and the titles added next must follow
        // the same order to label the right tab.
        fragments.add(hotFragment);
        fragments.add(myFragment);
        titles.add("\u70ed\u95e8\u53cd\u9988");
        titles.add("\u6211\u7684\u53cd\u9988");
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager, fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabStrip = (NewsPagerSlidingTabStrip) findViewById(R.id.feedback_header_tab);
        tabStrip.setTabSelectTextColor(getResources().getColor(R.color.color_trade_pager_indicator_selected));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setShowBgIndicator(false);
        // A category extra above zero opens the second tab; a missing extra reads as 0 and opens
        // the first.
        if (getIntent().getIntExtra("category", 0) > 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void update() {
        // The pager index doubles as the fragments index, which holds because both were filled in
        // the same order.
        fragments.get(viewPager.getCurrentItem()).refreshData();
    }

    @Override
    public void clean() {}

    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int i) {
        tabStrip.selectTab(i);
        // Every fragment in the list must implement Refreshable, or this cast throws
        // ClassCastException when its page is selected.
        currentFragment = (Refreshable) fragments.get(i);
        currentFragment.refresh();
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback_submit) {
            startActivity(new Intent(this, FeedbackSubmitScreen.class));
        }
    }

    public interface Refreshable {

        /**
         * 刷新
         */
        void refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates to super and does not call setIntent, so getIntent keeps the first intent
        // and a new category extra does not change the tab.
        super.onNewIntent(intent);
    }

    @Override
    public void httpCompleted(NetResponse aResult) {}

    @Override
    public void httpException(Exception aException) {}

    @Override
    public void destroy() {}
}
