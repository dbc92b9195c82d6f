/*
 * Pull-to-refresh list screen on BaseActivity that shows InformationDetail items through a
 * CfhSignProductAdapter, alongside an emptyText view and an isLoadingMore flag. It implements
 * CfhSignProductView. Every method except the constructor and the static accessor is native,
 * including onBackPressed and onCreate. The Java logic is limited to fixHelper registration on
 * class load and that accessor, which exposes isLoadingMore to other classes.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.CfhSignProductAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.model.InformationDetail;
import com.pribevik.tougu.presenter.impl.CfhSignProductPresenter;
import com.pribevik.tougu.view.CfhSignProductView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CfhSignProductActivity extends BaseActivity implements CfhSignProductView {
    CfhSignProductPresenter presenter3;
    private PullToRefreshListView listView;
    private CfhSignProductAdapter adapter;
    private TextView emptyText;

    /**
     * Private and never assigned in Java, so only native code changes it. Other classes read it
     * through access$3700, which returns the value at the moment of the call. A caller that cached
     * an earlier true sees no later change unless it calls again.
     */
    private boolean isLoadingMore;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{33960, 33961, 33962, 33963, 33964, 33965, 33966, 33967, 33968, 33969, 33970, 33971,
                33972, 33973, 33974, 33975, 33976, 33977, 33978});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static boolean access$3700(CfhSignProductActivity activity) {
        return activity.isLoadingMore;
    }

    public CfhSignProductActivity() {
    }

    private native void l();

    private native void m();

    @Override
    protected native void a(ActivityCallback presenter);

    @Override
    public native void a(CharSequence title);

    @Override
    public native void a(List<InformationDetail> productList, String emptyMessage);

    @Override
    public native void b(String message);

    @Override
    public native void b(boolean tint);

    @Override
    public native void c(Intent intent);

    @Override
    public native void c(boolean enabled);

    @Override
    public native void d(boolean visible);

    @Override
    public native void f();

    @Override
    public native void g();

    @Override
    public native void h();

    @Override
    public native void i();

    @Override
    public native boolean j();

    @Override
    public native List<InformationDetail> k();

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
