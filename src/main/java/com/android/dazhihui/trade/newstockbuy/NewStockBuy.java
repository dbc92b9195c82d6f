/*
 * A WindowsManager screen that handles clicks and implements ScreenCallback. It holds a public
 * FeedbackFragment, an Integer-keyed map of ScreenHandler objects and a list of them, the same
 * pair NewStockBuyEx uses to route network responses. All of its behavior is declared native.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class NewStockBuy extends WindowsManager implements View.OnClickListener, ScreenCallback {
    public FeedbackFragment screenPager;
    /**
     * Same type and role of collection as pendingHandlers in NewStockBuyEx.
     */
    private ArrayList<NewMainScreen.ScreenHandler> pendingHandlers;

    @Override
    public native void init();

    @Override
    public native void onClick(View paramView);

    /**
     * Declared between the methods, but it is an ordinary instance field alongside
     * pendingHandlers.
     */
    private HashMap<Integer, NewMainScreen.ScreenHandler> screenHandlers;

    @Override
    public native void httpCompleted(NetResponse paramNetResponse);

    @Override
    public native void httpException(Exception paramException);

    @Override
    public native void a(NewMainScreen.ScreenHandler paramScreenHandler);

    @Override
    public native void b(NewMainScreen.ScreenHandler paramScreenHandler);

    public NewStockBuy() {
    }

    static {
        // Runs once when the class loads, before any instance or native method is used.
        fixHelper.fixfunc(new int[]{10842, 10843, 10844, 10845, 10846, 10847, 10848});
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
