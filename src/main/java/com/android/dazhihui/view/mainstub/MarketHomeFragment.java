/*
 * Market home page: a tab strip over a ViewPager holding four market pages in tab order. Views are
 * looked up in onCreateView. onActivityCreated then builds the adapter, links the indicator, and
 * fills fragmentList with fragments recovered by tag from the child fragment manager, or with new
 * instances. Tags recorded through setFragmentTag are saved in onSaveInstanceState so the same
 * pages can be found after recreation. Scroll-to-top, auto events and data requests go to
 * whichever page the pager currently shows.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.main.NewGlobalMarketFragment;
import com.android.dazhihui.view.main.NewHKMarketFragment;
import com.android.dazhihui.view.main.NewHSMarketFragment;
import com.android.dazhihui.view.main.OtherMarketFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TabPageIndicator;
import com.obravan.dazhihui.R;

public class MarketHomeFragment extends BaseFragment implements TitleCreator {
    /**
     * This is the page selected in onActivityCreated; designatedMarket writes here if it is called
     * before the indicator exists.
     */
    private int defaultPage = 0;
    private static final int INDEX_HSMARKET = 0;
    private static final int INDEX_HKMARKET = 1;
    private static final int INDEX_GLOBLEMARKET = 2;
    private static final int INDEX_OTHERMARKET = 3;
    /**
     * The tab order must match the INDEX_ constants, and the array's length sizes tagNames and
     * fragmentList.
     */
    final String[] tabs = new String[]{"沪深", "港股", "全球", "其他"};
    private FragmentManager mFragmentManager;
    private MarketPagerAdapter mAdapter;
    TabPageIndicator mPageIndicator;
    private ViewPager mViewPager;
    BaseFragment[] fragmentList;
    private View rootView;

    /**
     * Holds one tag per page, null until setFragmentTag fills it; on restore the whole array is
     * replaced by the saved one.
     */
    private String[] tagNames = new String[tabs.length];
    private NewHSMarketFragment newHSMarketFragment;
    private NewHKMarketFragment newHKMarketFragment;
    private NewGlobalMarketFragment newGlobalMarketFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.market_layout, null);
        mViewPager = (ViewPager) rootView.findViewById(R.id.market_pager);
        mPageIndicator = (TabPageIndicator) rootView.findViewById(R.id.market_tab);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the framework to keep this fragment object across activity recreation, so its
        // fields survive with it.
        setRetainInstance(true);

        mFragmentManager = getChildFragmentManager();
        mAdapter = new MarketPagerAdapter(this, getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mPageIndicator.setViewPager(mViewPager);
        fragmentList = new BaseFragment[tabs.length];
        mPageIndicator.setCurrentItem(defaultPage);
        // getStringArray returns null when the key is absent, and the null check below then skips
        // the tag lookup.
        if (savedInstanceState != null) {
            tagNames = savedInstanceState.getStringArray("tagNames");
        }
        if (tagNames != null) {
            fragmentList[INDEX_HSMARKET] = (BaseFragment)mFragmentManager.findFragmentByTag(tagNames[INDEX_HSMARKET]);
            fragmentList[INDEX_HKMARKET] = (BaseFragment) mFragmentManager.findFragmentByTag(tagNames[INDEX_HKMARKET]);
            fragmentList[INDEX_GLOBLEMARKET] = (BaseFragment)mFragmentManager.findFragmentByTag(tagNames[INDEX_GLOBLEMARKET]);
            fragmentList[INDEX_OTHERMARKET] = (BaseFragment)mFragmentManager.findFragmentByTag(tagNames[INDEX_OTHERMARKET]);
        }
        // Any slot the lookup left null gets a fresh instance of that page's class, so all four
        // slots are filled afterwards.
        if(fragmentList[INDEX_HSMARKET] == null)fragmentList[INDEX_HSMARKET] = new NewHSMarketFragment();
        if(fragmentList[INDEX_HKMARKET] == null)fragmentList[INDEX_HKMARKET] = new NewHKMarketFragment();
        if(fragmentList[INDEX_GLOBLEMARKET] == null)fragmentList[INDEX_GLOBLEMARKET] = new NewGlobalMarketFragment();
        if(fragmentList[INDEX_OTHERMARKET] == null)fragmentList[INDEX_OTHERMARKET] = new OtherMarketFragment();
        mViewPager.setOnPageChangeListener(new MarketPageChangeListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArray("tagNames", tagNames);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a tag in the form FragmentPagerAdapter gives the pages it adds, so findFragmentByTag
     * can locate them later. For id 5 and index 1 it stores "android:switcher:5:1" in tagNames[1].
     * index must lie between 0 and 3.
     */
    public void setFragmentTag(int id, long index) {
        String tag = "android:switcher:" + id + ":" + index;
        tagNames[(int) index] = tag;
    }

    @Override
    public void createTitleObj(Context ctx, TitleObjects title) {
        // Sets up the shared header with the page title, a refresh icon as the extra button and a
        // click handler bound to this fragment.
        title.style = 139809;
        title.mTitle = ctx.getString(R.string.hangqing_page);
        title.mMoreDrawable = ctx.getResources().getDrawable(R.drawable.icon_refresh);
        title.mListener = new MarketHeaderClickListener(this);
    }

    /**
     * Each cast assumes a slot holds the class created for it. The null guards make calls before
     * onActivityCreated do nothing.
     */
    public void scrollTop(boolean showAmin) {
        if (mViewPager != null && mAdapter != null) {
            int item = mViewPager.getCurrentItem();
            switch (item) {
                case INDEX_HSMARKET:
                    ((NewHSMarketFragment) fragmentList[INDEX_HSMARKET]).scrollTop(showAmin);
                    break;
                case INDEX_HKMARKET:
                    ((NewHKMarketFragment) fragmentList[INDEX_HKMARKET]).scrollTop(showAmin);
                    break;
                case INDEX_GLOBLEMARKET:
                    ((NewGlobalMarketFragment) fragmentList[INDEX_GLOBLEMARKET]).scrollTop(showAmin);
                    break;
                case INDEX_OTHERMARKET:
                    ((OtherMarketFragment) fragmentList[INDEX_OTHERMARKET]).scrollTop(showAmin);
                    break;
            }
        }
    }

    /**
     * Before onCreateView has found the indicator, the choice is kept in defaultPage and applied
     * later.
     */
    public void designatedMarket(int nowMarket) {
        if (mPageIndicator != null) {
            mPageIndicator.setCurrentItem(nowMarket);
        } else {
            this.defaultPage = nowMarket;
        }
    }

    @Override
    public void autoEvent() {
        // Unlike scrollTop, this and requestDataAfterShow go through the adapter's getItem for the
        // current position instead of fragmentList.
        if (mViewPager != null && mAdapter != null) {
            int item = mViewPager.getCurrentItem();
            ((BaseFragment) mAdapter.getItem(item)).autoEvent();
        }
    }

    @Override
    public void clearDataBeforeShow() {
    }

    @Override
    public void requestDataAfterShow() {
        if (mViewPager != null && mAdapter != null) {
            int item = mViewPager.getCurrentItem();
            ((BaseFragment) mAdapter.getItem(item)).refresh();
        }
    }

    @Override
    public void getTitle(CustomHeader title) {
    }
}
