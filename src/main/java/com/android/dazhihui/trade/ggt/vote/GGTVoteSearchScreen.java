/*
 * Declares the same PagerScreen callbacks as the vote result screen, but every method here is
 * native, so tab setup, the page list and page selection have no Java body in this class.
 */
package com.android.dazhihui.trade.ggt.vote;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.dazhihui.view.PagerScreen;

public class GGTVoteSearchScreen extends PagerScreen {

    // Registers the native implementations of this class's methods.
    static {
        fixHelper.fixfunc(new int[]{4369, 4370, 4371, 4372, 4373, 4374, 4375});
        // SDK_INT is never zero or below on a running device, so this branch is not taken at
        // runtime.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void initScreens();

    @Override
    public native void refreshScreens();

    @Override
    public native void updateTabs();

    @Override
    public native void onPageScrollStateChanged(int arg0);

    @Override
    public native void onPageScrolled(int arg0, float arg1, int arg2);

    @Override
    public native void onPageSelected(int position);
}
