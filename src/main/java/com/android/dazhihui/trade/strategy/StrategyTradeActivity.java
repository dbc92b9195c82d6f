/*
 * Hosts a five-tab strategy trading screen: a ViewPager of tab pages plus a custom tab row whose
 * label colours, typefaces and underlines are restyled for the selected index. init must run its
 * steps in order. initData sets the starting tab and the title and fragment lists, initViews
 * inflates the layout and builds the pager adapter from those lists, selectTab styles the tabs
 * through views found in initViews, and initListeners attaches clicks. Swiping the pager reaches
 * selectTab through onPageSelected, and currentTab keeps the pager and tab row in step.
 */
package com.android.dazhihui.trade.strategy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.TabPagerAdapter;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.view.fragment.ScreenItemListener;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.pribevik.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：策略交易
 */
public class StrategyTradeActivity extends WindowsManager
        implements ViewPager.OnPageChangeListener, View.OnClickListener, ScreenItemListener {

    // 顶部根布局
    private View contentView;
    private TextView titleView;
    private ImageView backImage;

    // 策略ViewPager
    private ViewPager viewPager;

    // 策略Fragment
    private FeedbackFragment fragmentOne;
    private FeedbackFragment fragmentTwo;
    private FeedbackFragment fragmentThree;
    private FeedbackFragment fragmentFour;
    private FeedbackFragment fragmentFive;
    /**
     * Handed to TabPagerAdapter in initViews, so it must exist before then; initData ensures it
     * does.
     */
    private ArrayList<FeedbackFragment> tabFragments;
    private PagerAdapter pagerAdapter;

    // 策略Fragment标题
    private ArrayList<String> tabTitles;

    /**
     * 当前策略选项卡
     */
    private int currentTab;

    // 策略类别
    /**
     * 标题
     */
    private String accountType;
    /**
     * 标识
     */
    private String tabCode;

    private HashMap<Integer, NewMainScreen.ScreenItem> screenItemMap;
    private ArrayList<NewMainScreen.ScreenItem> screenItems;
    private Handler handler;

    // 选项卡
    private LinearLayout tabContainer;
    private TextView tabLabel1;
    private TextView tabLabel2;

    /**
     * The five tab cells. Clicks on each go to this activity's onClick.
     */
    private RelativeLayout tabLayout1;
    private RelativeLayout tabLayout2;
    private RelativeLayout tabLayout3;
    private RelativeLayout tabLayout4;
    private RelativeLayout tabLayout5;

    /**
     * Tab labels restyled by selectTab: the selected one gets colour #343D50 in bold, the rest
     * #8F94A1 in normal weight.
     */
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private TextView tabText4;
    private TextView tabText5;

    /**
     * Underlines under each tab. Every selectTab case leaves exactly one of them visible.
     */
    private View tabLine1;
    private View tabLine2;
    private View tabLine3;
    private View tabLine4;
    private View tabLine5;

    public StrategyTradeActivity() {
    }

    @Override
    public void init() {
        handler = new Handler();
        // initData must come first, because initViews passes tabFragments and tabTitles to the
        // adapter and reads currentTab.
        initData();
        initViews();
        // Runs after initViews because it touches the pager and tab views found there. With
        // currentTab 0, it highlights the first tab.
        selectTab(currentTab);
        initListeners();
    }

    @Override
    public void onPageSelected(int position) {
        // selectTab itself calls setCurrentItem, which can raise this callback again. selectTab
        // stores the index in currentTab first, so the repeat call finds the two equal and stops.
        if (position != currentTab) {
            selectTab(position);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onTabSelected(NewMainScreen.ScreenItem tab) {

    }

    @Override
    public void onTabReselected(NewMainScreen.ScreenItem tab) {

    }

    private void initViews() {
        // The content must be set before any findViewById below, or each lookup would return null.
        setContentView(R.layout.as_personal_schedule_trade_screen);
        contentView = findViewById(R.id.personal_schedule_trade_root_view);
        setSystemUITransparent(true,true,contentView,false);

        titleView = (TextView) findViewById(R.id.title_name_str);
        titleView.setText(accountType);
        // setTextSize with one argument takes scaled pixels, so 18 follows the user's font scale.
        titleView.setTextSize(18);
        backImage = (ImageView) findViewById(R.id.title_back_new);
        backImage.setOnClickListener(this);

        tabContainer = (LinearLayout) findViewById(R.id.personal_schedule_trade_tab_container);
        tabLabel1 = (TextView) findViewById(R.id.personal_schedule_trade_tab_label_1);
        tabLabel2 = (TextView) findViewById(R.id.personal_schedule_trade_tab_label_2);

        tabLayout1 = (RelativeLayout) findViewById(R.id.tabLayout1);
        tabLayout2 = (RelativeLayout) findViewById(R.id.tabLayout2);
        tabLayout3 = (RelativeLayout) findViewById(R.id.tabLayout3);
        tabLayout4 = (RelativeLayout) findViewById(R.id.tabLayout4);
        tabLayout5 = (RelativeLayout) findViewById(R.id.tabLayout5);

        tabText1 = (TextView) findViewById(R.id.tabText1);
        tabText2 = (TextView) findViewById(R.id.tabText2);
        tabText3 = (TextView) findViewById(R.id.tabText3);
        tabText4 = (TextView) findViewById(R.id.tabText4);
        tabText5 = (TextView) findViewById(R.id.tabText5);

        tabLine1 = findViewById(R.id.tabLine1);
        tabLine2 = findViewById(R.id.tabLine2);
        tabLine3 = findViewById(R.id.tabLine3);
        tabLine4 = findViewById(R.id.tabLine4);
        tabLine5 = findViewById(R.id.tabLine5);

        // 初始化 ViewPager
        viewPager = (ViewPager) findViewById(R.id.personal_schedule_trade_view_pager);
        // Built from the lists initData prepared, so the pager's pages and titles come from
        // tabFragments and tabTitles.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager, tabFragments, tabTitles);

        viewPager.setAdapter(pagerAdapter);
        // The change listener is attached only after this line, so this first move to currentTab
        // does not call onPageSelected.
        viewPager.setCurrentItem(currentTab);
        viewPager.setOnPageChangeListener(this);
    }

    private void selectTab(int index) {
        currentTab = index;

        // Passing false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(currentTab, false);

        // Indexes 0 to 4 have their own styling. Any other index falls into default and
        // highlights the first tab.
        switch (currentTab) {
            case 0:
            default:
                tabText1.setTextColor(Color.parseColor("#343D50"));
                tabText2.setTextColor(Color.parseColor("#8F94A1"));
                tabText3.setTextColor(Color.parseColor("#8F94A1"));
                tabText4.setTextColor(Color.parseColor("#8F94A1"));
                tabText5.setTextColor(Color.parseColor("#8F94A1"));
                tabText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabText4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabText5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabLine1.setVisibility(View.VISIBLE);
                tabLine2.setVisibility(View.GONE);
                tabLine3.setVisibility(View.GONE);
                tabLine4.setVisibility(View.GONE);
                tabLine5.setVisibility(View.GONE);
                break;
            case 1:
                tabText1.setTextColor(Color.parseColor("#8F94A1"));
                tabText2.setTextColor(Color.parseColor("#343D50"));
                tabText3.setTextColor(Color.parseColor("#8F94A1"));
                tabText4.setTextColor(Color.parseColor("#8F94A1"));
                tabText5.setTextColor(Color.parseColor("#8F94A1"));
                tabText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabText4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabText5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabLine1.setVisibility(View.GONE);
                tabLine2.setVisibility(View.VISIBLE);
                tabLine3.setVisibility(View.GONE);
                tabLine4.setVisibility(View.GONE);
                tabLine5.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            case 4:
                // For 2, 3 and 4, the same five views are styled in a loop. For example, index 3
                // makes tabText4 bold and dark and shows only tabLine4.
                TextView[] texts = { tabText1, tabText2, tabText3, tabText4, tabText5 };
                View[] lines = { tabLine1, tabLine2, tabLine3, tabLine4, tabLine5 };
                for (int i = 0; i < texts.length; i++) {
                    texts[i].setTextColor(Color.parseColor(i == currentTab ? "#343D50" : "#8F94A1"));
                    texts[i].setTypeface(Typeface.defaultFromStyle(i == currentTab ? Typeface.BOLD : Typeface.NORMAL));
                    lines[i].setVisibility(i == currentTab ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    private void initData() {
        // The screen always opens on the first tab.
        currentTab = 0;
        tabFragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // Five titles, one per tab cell in the layout. Their order is the page order, matching the
        // indexes selectTab styles.
        tabTitles.add("全部");
        tabTitles.add("管理");
        tabTitles.add("定投");
        tabTitles.add("历史");
        tabTitles.add("策略设置");
    }

    private void initListeners() {
        // The two labels and all five tab cells share this activity as their click listener, so
        // one onClick receives every tap.
        tabLabel1.setOnClickListener(this);
        tabLabel2.setOnClickListener(this);
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);
        tabLayout3.setOnClickListener(this);
        tabLayout4.setOnClickListener(this);
        tabLayout5.setOnClickListener(this);
    }

    /**
     * The WindowsManager hooks below have empty bodies here, so updates, cleanup, destroy and
     * network replies change nothing on this screen.
     */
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
    public void httpCompleted(NetResponse response) {

    }

    @Override
    public void httpException(Exception t) {

    }
}
