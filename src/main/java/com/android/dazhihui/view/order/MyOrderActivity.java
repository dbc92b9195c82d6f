/*
 * Shows the user's orders in a two-page ViewPager with a tab indicator: page 0 is a
 * Level2OrderFragment and page 1 a MallWebFragment, with tab labels taken from the titles array.
 * init builds the views, wires the pager, reads the launch extras and picks the opening page. A
 * flag from the intent decides whether page 1 or page 0 opens, and onResume applies that choice
 * again. The mall page loads its web address lazily, the first time page 1 is selected.
 */
package com.android.dazhihui.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.pribevik.res.R;

/**
 * Activity：我的订单
 *
 */
public class MyOrderActivity extends WindowsManager implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /** 是否从登录跳转过来 **/
    private boolean fromLogin = false;

    /** Tab指示器 **/
    private CustomTabPageIndicator tabIndicator;
    /** ViewPager **/
    private ViewPager viewPager;
    /** ViewPager页Fragment **/
    private Level2OrderFragment orderInfoFragment;
    private MallWebFragment mallFragment;
    private FeedbackFragment[] pageFragments;
    /** Adapter **/
    private OrderPagerAdapter pagerAdapter;
    /** 标题数组 **/
    private final String[] titles = new String[]{"　level-2订单　", "金融商城订单"};

    /**
     * Order matters: bindViews has to run before setupViewPager, which uses viewPager and
     * tabIndicator, and readLaunchIntent before selectInitialPage, so fromLogin is already set
     * when the page is chosen.
     */
    @Override
    public void init() {
        bindViews();
        setupViewPager();
        readLaunchIntent();
        selectInitialPage();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so readLaunchIntent, which reads getIntent(), sees
		// the new extras. The page itself is chosen again in onResume, which the platform calls
		// after onNewIntent.
		setIntent(intent);
		readLaunchIntent();
	}

	@Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so a page the user swiped to is reset to the launch page each time
        // the screen comes back to the foreground.
        selectInitialPage();
	}

    @Override
    public void httpCompleted(NetResponse response) {
        
    }

    @Override
    public void httpException(Exception exception) {
        
    }

    /** 初始化View **/
    private void bindViews() {
        setContentView(R.layout.order_whole_activity);
        setSystemUITransparent(true, findViewById(R.id.my_order_title), false);
        findViewById(R.id.title_back).setOnClickListener(this);
        tabIndicator = (CustomTabPageIndicator) findViewById(R.id.custom_tab_page_indicator);
        viewPager = (ViewPager) findViewById(R.id.my_order_view_pager);
    }

    /** 设置ViewPager **/
    private void setupViewPager() {
        orderInfoFragment = new Level2OrderFragment();
        mallFragment = new MallWebFragment();
        // The flag is shared by every MallWebFragment, so a new page starts as not loaded.
        MallWebFragment.isUrlLoaded = false;
        // Array positions must line up with titles: index 0 is the Level-2 order page and index 1
        // is the mall page that onPageSelected looks for.
        pageFragments = new FeedbackFragment[]{orderInfoFragment, mallFragment};
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new OrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabIndicator.setViewPager(viewPager);
    }

    private void readLaunchIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // fromLogin changes only when extras exist; an intent without extras keeps the
                // previous value, which starts as false.
                fromLogin = bundle.getBoolean("key_is_from_login", false);
            }
        }
    }

    private void selectInitialPage() {
        if (fromLogin) {
            // For example, an intent with key_is_from_login set to true opens the mall tab at
            // index 1 with a smooth scroll; anything else opens index 0.
            viewPager.setCurrentItem(1, true);
        } else {
            viewPager.setCurrentItem(0, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int position) {
        
    }

    @Override
    public void onPageSelected(int i) {
        if (i ==1) {
            FeedbackFragment feedbackFragment = pageFragments[i];
            Log.i("Taylor", "onPageSelected()");
            if (feedbackFragment instanceof MallWebFragment) {
                Log.i("Taylor", "onPageSelected()  isUrlLoaded : " + MallWebFragment.isUrlLoaded);
                // The URL is loaded only while the shared flag is false, so returning to this tab
                // does not reload the page.
                if (!MallWebFragment.isUrlLoaded) {
                    ((MallWebFragment) feedbackFragment)
                            .loadUrl("https://mall.example/m/mall/myorder.jsp?cid=YYZ");
                    Log.i("Taylor", "onPageSelected()  isUrlLoaded : " + MallWebFragment.isUrlLoaded);
                    // isUrlLoaded is static; setupViewPager clears it for each new page.
                    MallWebFragment.isUrlLoaded = true;
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        
    }

    /** 适配器 **/
    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the fragment built in setupViewPager rather than a new one;
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // already held by the FragmentManager.
            return pageFragments[i];
        }

        @Override
        public int getCount() {
            // The count comes from titles, so titles and pageFragments both need two entries or
            // getItem goes out of bounds.
            return titles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return (Fragment) super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
