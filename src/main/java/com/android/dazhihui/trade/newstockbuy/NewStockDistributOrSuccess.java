/*
 * Two-page screen built from a custom view pager and tab indicator. FeedbackFragment pages and
 * their titles are kept in public lists, and screen handlers are held both in a list and in a map
 * keyed by Integer. It listens for page changes, clicks and ScreenCallback events, but all of
 * those methods are declared native. The static block calls fixHelper.fixfunc and then
 * initStaticFields, which sets the public page constants.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.android.dazhihui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewStockDistributOrSuccess extends WindowsManager implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ScreenCallback {

    public List<FeedbackFragment> pages;
    public List<String> titles;
    private CustomViewPager viewPager;
    private CustomTabPageIndicator tabIndicator;
    private HashMap<Integer, NewMainScreen.ScreenHandler> screenCache;
    private ArrayList<NewMainScreen.ScreenHandler> screens;

    /**
     * Public, static and non-final, so other classes can read them; they hold null and 0 until
     * initStaticFields runs.
     */
    public static String PAGE_KEY;
    public static int PAGE_ONE;
    public static int PAGE_TWO;

    // 注册本类的本地方法，并初始化静态字段
    static {
        fixHelper.fixfunc(new int[]{11603, 11604, 11605, 11606, 11607, 11608, 11609, 11610, 11611, 11612, 11613, 11614,
                11615});
        initStaticFields();
        // 条件永远不成立
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * PAGE_ONE and PAGE_TWO become 0 and 1, the first two zero-based positions a ViewPager passes
     * to onPageSelected.
     */
    static void initStaticFields() {
        PAGE_KEY = "PAGE";
        PAGE_ONE = 0;
        PAGE_TWO = 1;
    }

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    @Override
    public native void onClick(View view);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void a(NewMainScreen.ScreenHandler handler);

    @Override
    public native void b(NewMainScreen.ScreenHandler handler);

    @Override
    public native void update();

    @Override
    public native void clean();

    /**
     * During a swipe, ViewPager calls this repeatedly with positionOffset running from 0 up to,
     * but not including, 1.
     */
    @Override
    public native void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels);

    @Override
    public native void onPageSelected(int position);

    @Override
    public native void onPageScrollStateChanged(int state);

    @Override
    public native void destroy();
}
