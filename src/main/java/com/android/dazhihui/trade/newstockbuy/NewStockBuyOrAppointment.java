/*
 * A WindowsManager screen with a custom tab pager that handles page changes and clicks and
 * implements ScreenCallback. It holds a page list, tab titles, the current tab, a loaded flag, a
 * NewStockListFragment, and the same handler map and list that NewStockBuyEx uses to route
 * responses. Its constructor creates the four collections, and all of its other methods are
 * declared native. The class loader assigns the four tab constants 0 to 3 in the static block.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomTabPageIndicator;
import com.android.dazhihui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewStockBuyOrAppointment extends WindowsManager implements ViewPager.OnPageChangeListener, View.OnClickListener, ScreenCallback {
    public static String typeExtra;
    public static int tabBuy;
    public static int tabAppoint;
    public static int tabCancel;
    public static int tabQuery;
    /**
     * Package-private, so other classes in this package can reach the pager.
     */
    CustomViewPager viewPager;
    private List<FeedbackFragment> pages;
    private List<String> tabTitles;
    private int currentTab;
    private CustomTabPageIndicator tabIndicator;
    private boolean loaded;
    private NewStockListFragment listFragment;
    private HashMap<Integer, NewMainScreen.ScreenHandler> screenHandlers;
    private ArrayList<NewMainScreen.ScreenHandler> pendingHandlers;

    /**
     * The collections exist from construction, so any method that runs after it finds them
     * non-null and empty.
     */
    public NewStockBuyOrAppointment() {
        this.pages = new ArrayList();
        this.tabTitles = new ArrayList();
        this.screenHandlers = new HashMap();
        this.pendingHandlers = new ArrayList();
    }

    @Override
    public native void init();

    @Override
    public native void onPageScrollStateChanged(int state);

    @Override
    public native void onPageScrolled(int arg0, float arg1, int arg2);

    @Override
    public native void onPageSelected(int position);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int position);

    @Override
    public native void onClick(View v);

    @Override
    public native void httpException(Exception ex);

    @Override
    public native void b(NewMainScreen.ScreenHandler handler);

    @Override
    public native void a(NewMainScreen.ScreenHandler handler);

    @Override
    public native void httpCompleted(NetResponse netResponse);

    @Override
    public native void clean();

    @Override
    public native void destroy();

    final native void b();

    public native void a();

    @Override
    protected native void onNewIntent(Intent intent);

    @Override
    public native void onStart();

    @Override
    public native void update();

    static {
        // Runs once when the class loads, before the tab constants are assigned.
        fixHelper.fixfunc(new int[]{12110, 12111, 12112, 12113, 12114, 12115, 12116, 12117, 12118, 12119, 12120, 12121,
                12122, 12123, 12124, 12125, 12126, 12127, 12128});
        // Assigns tabBuy, tabAppoint, tabCancel and tabQuery the values 0, 1, 2 and 3 in
        // declaration order.
        tabBuy = 0;
        tabAppoint = 1;
        tabCancel = 2;
        tabQuery = 3;
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
