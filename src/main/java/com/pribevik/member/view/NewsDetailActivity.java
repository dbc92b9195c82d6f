/*
 * Detail page for a news item, built on SubscribeBaseActivity. It fills the superclass's abstract
 * title and loading hooks and handles its own clicks as the View.OnClickListener. HomeMainActivity
 * launches it with a ProdInfo under bundle_prod_info and from=from_outside_share. Every method
 * body is native and is bound by the static block at class load.
 */
package com.pribevik.member.view;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.widgt.NoScrollWebView;

/**
 * 资讯详情页面
 */
public class NewsDetailActivity extends SubscribeBaseActivity implements View.OnClickListener {

    private Button actionButton;
    private View headerView;
    /**
     * The article body is shown in a NoScrollWebView, placed between headerView and footerView.
     */
    private NoScrollWebView webView;
    private TextView titleView;
    private TextView sourceView;
    private View footerView;
    /**
     * This is kept separate from the prodId and prodInfo inherited from SubscribeBaseActivity.
     */
    private String newsId;

    static {
        // Registers the native method bodies with fixHelper
        fixHelper.fixfunc(new int[]{32656, 32657, 32658, 32659, 32660, 32661, 32662, 32663, 32664, 32665, 32666, 32667,
                32668, 32669, 32670, 32671, 32672});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    @Override
    protected native void onDestroy();

    private native void b(boolean show);

    private native void j();

    private native void k();

    private native void l();

    private native void m();

    private native void n();

    private native void o();

    private native void p();

    @Override
    protected native void a(String title);

    @Override
    protected native void a(boolean loading);

    @Override
    protected native void f();

    @Override
    public native void onClick(View v);

    @Override
    public native void onBackPressed();
}
