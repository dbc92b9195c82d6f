/*
 * Abstract WindowsManager base for screens built on a ViewPager with a tab indicator. It holds the
 * adapter, the pager, the fragment and title lists, and a list plus an Integer-keyed map of screen
 * items for subclasses to share. Its lifecycle, lazy-load, tab and screen add/remove methods are
 * native. Subclasses must implement initScreens and may override refreshScreens, which is empty
 * here.
 */
package com.android.dazhihui.view;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.view.fragment.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.android.dazhihui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 使用viewPager的界面
 */
public abstract class PagerScreen extends WindowsManager implements ViewPager.OnPageChangeListener, ScreenCallback {

    protected PagerAdapter pagerAdapter;
    protected CustomViewPager viewPager;

    /**
     * The fragment and title lists are separate, and no Java code here keeps them the same length.
     */
    protected List<FeedbackFragment> pagerItems;
    protected List<String> pageTitles;

    protected CustomTabPageIndicator tabIndicator;
    /**
     * Both are protected and never assigned in Java here, so only subclasses or native code fill
     * them.
     */
    protected ArrayList<NewMainScreen.ScreenItem> screenList;
    protected HashMap<Integer, NewMainScreen.ScreenItem> screenMap;

    static {
        fixHelper.fixfunc(new int[]{13959, 13960, 13961, 13962, 13963, 13964, 13965, 13966, 13967, 13968, 13969, 13970,
                13971});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    /**
     * Abstract hook that each subclass must implement; no Java code in this class calls it.
     */
    public abstract void initScreens();

    /**
     * Empty default, so subclasses only override it when they need it.
     */
    public void refreshScreens() {
    }

    @Override
    public native void update();

    @Override
    public native void clean();

    /**
     * Native setter for a lazy-load flag; no field for that flag is declared in Java.
     */
    public native void setLazyLoad(boolean isLazyLoad);

    @Override
    public native void onScreenAdded(NewMainScreen.ScreenItem screen);

    @Override
    public native void onScreenRemoved(NewMainScreen.ScreenItem screen);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception error);

    /**
     * Public so that subclasses or other callers can rebuild the tabs after the screen list
     * changes.
     */
    public native void updateTabs();

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int position);

    /**
     * 页面摧毁
     */
    @Override
    public native void destroy();
}
