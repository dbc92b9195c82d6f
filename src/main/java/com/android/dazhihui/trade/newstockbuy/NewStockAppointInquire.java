/*
 * A WindowsManager screen that lists new-stock appointments in a ListView and listens to its
 * scrolling. All of its behavior, including the scroll and lifecycle callbacks, is declared
 * native. Its fields track paging state: a page number, a more-data flag, a loading flag, a total
 * count and the first and last visible items. A footer, a loading layout and an empty view are
 * held for the list.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

import java.util.ArrayList;

import org.json.JSONArray;

public class NewStockAppointInquire extends WindowsManager implements AbsListView.OnScrollListener
{
    private View emptyView;
    /**
     * Scroll position fields, next to firstVisibleItem, kept for the OnScrollListener callbacks.
     */
    private int lastVisibleItem;
    private String queryDate;
    private View footerView;
    private ListView appointListView;
    private AppointAdapter appointAdapter;
    private ArrayList<NewStockInfo> appointList;
    private int firstVisibleItem;
    LinearLayout loadingLayout;
    /**
     * Package-private paging state (page number, more-data flag, in-progress flag) that other
     * classes in this package can reach.
     */
    int pageNo;
    boolean hasMore;
    boolean loading;
    private int totalCount;

    public NewStockAppointInquire()
    {
    }

    @Override
    public native void init();

    @Override
    public native void destroy();

    private native void a();

    @Override
    public native void clean();

    private native void a(int paramInt);

    @Override
    public native void httpCompleted(NetResponse paramNetResponse);

    private native void a(JSONArray paramJSONArray);

    @Override
    public native void update();

    @Override
    public native void httpException(Exception paramException);

    private native void b();

    @Override
    public native void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3);

    @Override
    public native void onScrollStateChanged(AbsListView paramAbsListView, int paramInt);

    final native void c();

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    private native void d();

    static
    {
        // Runs once when the class loads, before any instance or native method is used.
        fixHelper.fixfunc(new int[] { 7001, 7002, 7003, 7004, 7005, 7006, 7007, 7008, 7009, 7010, 7011, 7012, 7013, 7014, 7015, 7016, 7017 });
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
