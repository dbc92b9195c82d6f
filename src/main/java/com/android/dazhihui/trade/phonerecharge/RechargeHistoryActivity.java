/*
 * Recharge history screen backed by a pull-to-refresh list, its adapter, the loaded records and a
 * view for the empty case. Every method is native, and the static block registers the bodies when
 * the class loads by passing the listed ids to fixHelper.fixfunc. The fields hold the month being
 * queried and a Handler with a Runnable, which the native bodies share.
 */
package com.android.dazhihui.trade.phonerecharge;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.phonerecharge.adapter.HistoryAdapter;
import com.android.dazhihui.trade.phonerecharge.model.RechargeHistoryModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 话费充值历史记录 Activity
 */
public class RechargeHistoryActivity extends WindowsManager {
    private PullToRefreshListView historyList;
    /**
     * The loaded records, which historyAdapter shows in historyList.
     */
    private List<RechargeHistoryModel> historyItems;
    private HistoryAdapter historyAdapter;
    private View emptyView;
    /**
     * Holds the month as a string.
     */
    private String queryMonth;

    /**
     * Paired with refreshTask below, so a Runnable can be posted to the thread this Handler
     * belongs to.
     */
    private Handler handler;

    // 方法体由热修复框架在运行时注册
    static {
        fixHelper.fixfunc(new int[]{12432, 12433, 12434, 12435, 12436, 12437, 12438, 12439, 12440, 12441, 12442, 12443,
                12444});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    native public void init();

    native private void b();

    native public void a();

    native private void c();

    native private String a(String yyyyMM);

    @Override
    native public void update();

    @Override
    native public void httpCompleted(NetResponse response);

    @Override
    native public void clean();

    @Override
    native public void destroy();

    @Override
    native public void onCreateOptionMenu(Menu menu);

    @Override
    native public void httpException(Exception arg0);

    @Override
    native public void onOptionMenuSelect(int index);

    /**
     * A package-private field, unlike the private fields above.
     */
    Runnable refreshTask;

}
