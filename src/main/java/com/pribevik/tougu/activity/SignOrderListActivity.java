/*
 * Lists sign orders in a ListView backed by SignOrderListAdapter, with an EmptyOrderView and a
 * SmoothProgressBar. The activity is the SignOrderListView for its presenter and subscribes to
 * EventMessage through EventBus. Its lifecycle, event and view methods are all native, and the
 * static block gives fixHelper.fixfunc their id array when the class loads. Three static accessors
 * let code outside the class body reach the adapter and progress bar and call the private o
 * method.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.SignOrderListAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.event.EventMessage;
import com.pribevik.tougu.model.SignOrderInfo;
import com.pribevik.tougu.mvp.presenter.SignOrderListPresenter;
import com.pribevik.tougu.view.SignOrderListView;
import com.pribevik.tougu.widgt.EmptyOrderView;
import com.pribevik.tougu.widgt.smoothprogressbar.SmoothProgressBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignOrderListActivity extends BaseActivity implements SignOrderListView {

    // Views
    private ListView orderListView;
    private EmptyOrderView emptyView;
    private SmoothProgressBar loadingBar;

    // Adapter
    private SignOrderListAdapter orderAdapter;

    /**
     * Package-private so same-package code can use the presenter without an accessor.
     */
    SignOrderListPresenter presenter;

    // 注册热修复的本地方法；SDK 判断恒为假
    static {
        // Executed once during class initialization, ahead of onCreate, so the native methods
        // below have their ids registered before Android first calls them.
        fixHelper.fixfunc(new int[]{148, 149, 150, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164,
                165, 166});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Hands the private adapter to nested or same-package code so it can refresh the list; it
     * returns null until orderAdapter is assigned.
     */
    static SignOrderListAdapter access$3700(SignOrderListActivity activity) {
        return activity.orderAdapter;
    }

    static SmoothProgressBar access$3800(SignOrderListActivity activity) {
        return activity.loadingBar;
    }

    /**
     * Bridge so code outside the class body can call the private o on the given activity.
     */
    static void access$3900(SignOrderListActivity activity) {
        activity.o();
    }

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * EventMessage objects reach the subscriber below on the main thread (ThreadMode.MAIN) and
     * only while this activity is registered with EventBus.
     */
    @Override
    public native void onDestroy();

    /**
     * EventBus接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onEventMainThread(EventMessage event);

    private native void m();

    private native void n();

    private native void o();

    @Override
    public native void f();

    @Override
    public native void g();

    @Override
    public native void i();

    @Override
    public native String j();

    @Override
    public native void k();

    @Override
    public native void l();

    @Override
    public native void b(String string);

    @Override
    public native void a(List<SignOrderInfo> signOrderInfos);

    @Override
    protected native void a(ActivityCallback callback);

    @Override
    public native void a(Intent intent, int requestCode);

    public native void h();

}
