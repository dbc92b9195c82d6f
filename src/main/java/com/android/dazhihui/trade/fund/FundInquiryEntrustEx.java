/*
 * Hosts tabbed pages in a ViewPager fed by the inner TabPagerAdapter, which takes fragments from
 * pageFragments and takes titles and the page count from tabTitles. The outer class is the pager's
 * page change listener, and its lifecycle and page callbacks are native. When the pager creates a
 * page, the adapter first calls the native a(containerId, itemId) with the same two values
 * FragmentPagerAdapter uses to tag that page. It then records the resulting fragment by position
 * in fragmentCache until destroyItem removes it.
 */
package com.android.dazhihui.trade.fund;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.widget.CustomTabPageIndicator;

/**
 * 使用 ViewPager + FragmentPagerAdapter 承载标签页面。
 */
public class FundInquiryEntrustEx extends WindowsManager implements ViewPager.OnPageChangeListener {

    /**
     * getCount uses tabTitles.length while getItem indexes this array, so this array needs at
     * least as many entries as tabTitles to avoid ArrayIndexOutOfBoundsException.
     */
    private FeedbackFragment[] pageFragments;
    private CustomTabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private String[] tabTitles;
    private TabPagerAdapter tabAdapter;
    private String[] tabCodes;
    private FragmentManager fragmentManager;

    // 热修复框架在此注册本类方法的 native 实现；SDK_INT 判断恒为假，只保留对 Exists2 的引用。
    static {
        fixHelper.fixfunc(new int[]{4378, 4379, 4380, 4381, 4382, 4383, 4384, 4385, 4386, 4387, 4388, 4389, 4390, 4391,
                4392});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FundInquiryEntrustEx() {
    }

    private native void a();

    private native void a(int containerId, long itemId);

    private native void b();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void onPageScrollStateChanged(int state);

    @Override
    public native void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    @Override
    public native void onPageSelected(int position);

    @Override
    public native void update();

    /**
     * 标签页适配器，用于 ViewPager 显示多个 Fragment。
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * 已实例化的 Fragment，按位置记录。
         */
        SparseArray<Fragment> fragmentCache;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentCache = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when the FragmentManager has no fragment with
            // this page's tag. It then returns the prebuilt fragment instead of creating a new
            // one.
            return pageFragments[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The base destroyItem detaches the fragment rather than removing it, so a later
            // instantiateItem can reattach it and put it back in the cache.
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This runs before the base lookup. getItemId defaults to the position, so page 1 in
            // container X passes (X, 1), which is the pair FragmentPagerAdapter builds the
            // fragment tag from.
            FundInquiryEntrustEx.this.a(container.getId(), getItemId(position));
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Stores whichever fragment the base returned, either a reattached existing one or the
            // one from getItem.
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
