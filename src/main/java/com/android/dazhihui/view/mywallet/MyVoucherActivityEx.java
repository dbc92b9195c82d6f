/*
 * Pages FeedbackFragments in a ViewPager through its own FragmentPagerAdapter, shown with a
 * CustomTabPageIndicator, and handles view clicks itself. Nearly all behaviour has native bodies,
 * and that includes every adapter override. The Java sets out the shared state: the titles, the
 * fragments array, two VoucherFragment fields and a class-wide enabled flag that a static getter
 * returns.
 */
package com.android.dazhihui.view.mywallet;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.widget.CustomTabPageIndicator;

public class MyVoucherActivityEx extends WindowsManager implements View.OnClickListener {

    /**
     * Static, so every instance of the activity shares one value, and the value outlives any
     * single instance for the life of the process.
     */
    private static boolean voucherEnabled;
    private CustomTabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private MyVoucherPagerAdapter pagerAdapter;
    private String[] titles;
    private FeedbackFragment[] fragments;
    private VoucherFragment voucherFragment;
    private VoucherFragment instructionFragment;

    // The native method bodies are bound through fixHelper; the SDK check never holds.
    static {
        fixHelper.fixfunc(new int[]{11317, 11318, 11319, 11320, 11321, 11322, 11323, 11324, 11325, 11326});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    /**
     * Can be read without any instance of the activity, and it returns false until the flag is
     * set, because a static boolean starts as false.
     */
    public static boolean isVoucherEnabled() {
        return voucherEnabled;
    }

    @Override
    public native void init();

    private native void initViews();

    private native void initPages();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();


    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception ex);

    @Override
    public native void onClick(View v);

    class MyVoucherPagerAdapter extends FragmentPagerAdapter {
        /**
         * An explicit reference back to the activity, separate from the implicit outer instance
         * every inner class holds.
         */
        MyVoucherActivityEx activity;

        // The native method bodies are bound through fixHelper; the SDK check never holds.
        static {
            fixHelper.fixfunc(new int[]{8065, 8066, 8067, 8068, 8069, 8070, 8071});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * Only passes the FragmentManager up, and FragmentPagerAdapter uses it to add, detach and
         * reattach the page fragments.
         */
        public MyVoucherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public native Fragment getItem(int index);


        @Override
        public native int getCount();

        @Override
        public native CharSequence getPageTitle(int position);

        @Override
        public native void destroyItem(ViewGroup container, int position, Object object);

        @Override
        public native Object instantiateItem(ViewGroup container, int position);

        @Override
        public native void setPrimaryItem(ViewGroup container, int position, Object object);
    }
}
