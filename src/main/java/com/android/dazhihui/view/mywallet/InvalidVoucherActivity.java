/*
 * Pages one FeedbackFragment per tab in a ViewPager through a FragmentPagerAdapter, with a
 * CustomTabPageIndicator and a page-change listener. The activity's lifecycle, menu, page-change
 * and HTTP methods have native bodies, while the adapter is plain Java that reads the activity's
 * titles and fragments arrays. Before each page is instantiated, the adapter calls attachFragment
 * with the container id and the item id. It also tracks live fragments by position in a
 * SparseArray, adding an entry on instantiate and removing it on destroy.
 */
package com.android.dazhihui.view.mywallet;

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
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.widget.CustomTabPageIndicator;

public class InvalidVoucherActivity extends WindowsManager implements ViewPager.OnPageChangeListener {
    private CustomTabPageIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Sets both the page count and the tab labels through the adapter, so it must be filled before
     * the pager asks for pages.
     */
    private String[] titles;
    private String[] tabTitles;
    /**
     * Indexed by page position, so it needs at least as many entries as titles, or getItem throws
     * ArrayIndexOutOfBoundsException.
     */
    private FeedbackFragment[] fragments;
    private VoucherPagerAdapter pagerAdapter;

    // The native method bodies are bound through fixHelper; the SDK check never holds.
    static {
        fixHelper.fixfunc(new int[]{10031, 10032, 10033, 10034, 10035, 10036, 10037, 10038, 10039, 10040, 10041, 10042,
                10043, 10044, 10045});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    private native void initViews();

    /**
     * The adapter calls this with the pager container's view id and the page's item id, which is
     * the same pair FragmentPagerAdapter uses to build a fragment's tag.
     */
    private native void attachFragment(int layoutResId, long fragmentId);

    private native void initTabData();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();


    @Override
    public native void onOptionMenuSelect(int item);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onPageScrollStateChanged(int state);

    @Override
    public native void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels);

    @Override
    public native void onPageSelected(int position);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception ex);

    class VoucherPagerAdapter extends FragmentPagerAdapter {
        /**
         * Maps position to fragment for the pages that are currently instantiated; instantiateItem
         * adds entries and destroyItem removes them.
         */
        SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();

        public VoucherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Returns the prebuilt fragment for this slot instead of creating one, and
            // FragmentPagerAdapter asks for it only when no fragment with the page's tag is
            // already attached.
            return fragments[index];
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the superclass detaches the fragment, so the cache never
            // lists a page the pager has torn down.
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Runs before super.instantiateItem, which looks up or adds the fragment under this
            // same container id and item id. getItemId is not overridden here, so it returns the
            // position, and page 2 in a container with id c gives attachFragment(c, 2).
            attachFragment(container.getId(), getItemId(position));
            Object object = super.instantiateItem(container, position);
            // The superclass returns the Fragment it found or added, so this cast holds.
            Fragment fragment = (Fragment) object;
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Only delegates, and the superclass updates the menu visibility and the user-visible
            // hint of the old and new primary fragments.
            super.setPrimaryItem(container, position, object);
        }

    }

}
