/*
 * Detail screen on BaseActivity for a CombinationInfo. It shows name, code, price and state texts,
 * and has a button row holding buy and cancel buttons, plus a CombinationDetailsAdapter. It is
 * both a click listener and a CombinationDetailsView, and it declares an EventBus handler for
 * EventMessage. Every method except the empty constructor is native, including onActivityResult
 * and onDestroy, so the Java class only declares state and registers method ids with fixHelper on
 * load.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.CombinationDetailsAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.event.EventMessage;
import com.pribevik.tougu.model.CombinationInfo;
import com.pribevik.tougu.presenter.impl.CombinationDetailsPresenter;
import com.pribevik.tougu.view.CombinationDetailsView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组合投资详情页面
 */
public class CombinationDetailsActivity extends BaseActivity implements View.OnClickListener, CombinationDetailsView {
    CombinationDetailsPresenter presenter4;
    private TextView nameText;
    private TextView codeText;
    private TextView priceText;
    private TextView stateText;
    private LinearLayout buttonLayout;
    private Button buyButton;
    private Button cancelButton;
    private CombinationDetailsAdapter adapter;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{3769, 3770, 3771, 3772, 3773, 3774, 3775, 3776, 3777, 3778, 3779, 3780, 3781, 3782,
                3783});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public CombinationDetailsActivity() {
    }

    private native void h();

    private native void i();

    @Override
    public native void a(Intent intent, int requestCode);

    @Override
    protected native void a(ActivityCallback presenter);

    @Override
    public native void a(CombinationInfo info);

    @Override
    public native void b(String message);

    @Override
    public native void b(boolean tint);

    public native void f();

    @Override
    public native void g();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onClick(View v);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * Declared public although Activity declares onDestroy protected. Java allows widening access
     * when overriding.
     */
    @Override
    public native void onDestroy();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onEventMainThread(EventMessage message);
}
