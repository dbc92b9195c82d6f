/*
 * Screen showing a longer history of deals for one stock. Apart from the empty constructor, every
 * method is native, including onCreate, init, the menu hooks and the HTTP callbacks. The private
 * fields (adapter, loading flag, stock code and name, page index and size, views) are reachable
 * only from those native bodies.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class MoreDealHistoryViewActivity extends WindowsManager {
    private DealHistoryAdapter adapter;
    private boolean isLoading;
    private String stockCode;
    private String stockName;
    private int pageIndex;
    private int pageSize;
    private ListView dealListView;
    private ImageView backImage;
    private ImageView refreshImage;
    private TextView totalBuyView;
    private TextView totalSellView;

    // 方法实现由 fixHelper 在运行时注册
    static {
        // Runs once when the class loads, before any instance exists, so registration comes before
        // the first native call; a native method left unregistered throws UnsatisfiedLinkError
        // when called.
        fixHelper.fixfunc(new int[]{3994, 3995, 3996, 3997, 3998, 3999, 4000, 4001, 4002, 4003, 4004, 4005});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MoreDealHistoryViewActivity() {
    }

    private native void b();

    /**
     * Public because MoreDealHistoryListView calls it when the user drags up at the last row.
     */
    public native void a();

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
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int itemId);

    @Override
    public native void update();
}
