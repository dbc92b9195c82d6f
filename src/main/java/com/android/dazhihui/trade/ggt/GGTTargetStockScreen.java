/*
 * A pager screen whose setup, tab and page-change callbacks are all native methods, so none of
 * their logic appears in Java. The class's static initializer passes a fixed integer array to
 * fixHelper.fixfunc when the class loads, before any of these methods run.
 */
package com.android.dazhihui.trade.ggt;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.dazhihui.view.PagerScreen;

public class GGTTargetStockScreen extends PagerScreen {

    static {
        fixHelper.fixfunc(new int[]{3805, 3806, 3807, 3808, 3809, 3810, 3811});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public GGTTargetStockScreen(){
        super();
    }

    @Override
    public native void initScreens();

    @Override
    public native void refreshScreens();

    @Override
    public native void updateTabs();

    @Override
    public native void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    @Override
    public native void onPageSelected(int position);

    @Override
    public native void onPageScrollStateChanged(int state);
}
