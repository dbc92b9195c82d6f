/*
 * Shows the details of one sign order as an activity that is the SignOrderDetailsView for its
 * presenter and an EventBus subscriber. The presenter drives the screen through native view
 * methods that take text, visibility flags, click listeners and a list of ProductInfo. The class
 * does not implement OnClickListener, so the action behind each click comes in as a listener
 * argument. The static block passes fixHelper.fixfunc its id array when the class is initialized,
 * so bound implementations exist before Android calls onCreate. One static accessor exposes the
 * ScrollView to code outside the class body.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.event.EventMessage;
import com.pribevik.tougu.model.ProductInfo;
import com.pribevik.tougu.mvp.presenter.SignOrderDetailsPresenter;
import com.pribevik.tougu.view.SignOrderDetailsView;
import com.android.dazhihui.widget.NoScrollListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignOrderDetailsActivity extends BaseActivity implements SignOrderDetailsView {

    // Views
    private ScrollView scrollView;
    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;
    private RelativeLayout emptyLayout;
    private ImageView statusIcon;
    private TextView orderStatusText;
    private TextView orderNoText;
    private TextView orderTimeText;
    private LinearLayout detailLayout;
    private TextView productNameText;
    private TextView productCodeText;
    private TextView quantityText;
    private TextView priceText;
    private TextView amountText;
    private TextView feeText;
    private TextView dateText;
    private TextView accountText;
    private TextView holderText;
    private TextView tipText;
    private TextView remarkText;
    private LinearLayout bottomLayout;
    private NoScrollListView productList;
    private Button cancelButton;
    private Button confirmButton;
    private Button payButton;

    /**
     * Package-private so same-package code can reach the presenter; no Java line here assigns it,
     * so it reads null until the native side does.
     */
    SignOrderDetailsPresenter presenter;

    // 注册热修复的本地方法；SDK 判断恒为假
    static {
        // Class initialization runs this exactly once and before any instance exists, so the ids
        // are handed over ahead of the native onCreate; calling an unbound native method would
        // throw UnsatisfiedLinkError.
        fixHelper.fixfunc(new int[]{4749, 4750, 4751, 4752, 4753, 4754, 4755, 4756, 4757, 4758, 4759, 4760, 4761, 4762,
                4763, 4764, 4765, 4766, 4767, 4768, 4769, 4770, 4771, 4772, 4773, 4774, 4775, 4776, 4777, 4778, 4779,
                4780, 4781, 4782, 4783, 4784, 4785, 4786, 4787, 4788, 4789, 4790, 4791, 4792, 4793});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Returns the private ScrollView so nested or same-package classes can act on it; the result
     * is null if read before the field is set, and a null activity throws NullPointerException.
     */
    static ScrollView access$3700(SignOrderDetailsActivity activity) {
        return activity.scrollView;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * EventBus接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onEventMainThread(EventMessage event);

    @Override
    protected native void a(ActivityCallback callback);

    private native void i();

    private native void j();

    @Override
    public native void h();

    @Override
    public native void f(boolean enabled);

    @Override
    public native void f();

    @Override
    public native void g();

    /**
     * These overloads receive View.OnClickListener objects from the caller, so which action a
     * press runs is chosen outside this class; passing a different listener changes the behaviour
     * without touching the activity.
     */
    @Override
    public native void b(View.OnClickListener listener);

    @Override
    public native void c(View.OnClickListener listener);

    @Override
    public native void d(View.OnClickListener listener);

    @Override
    public native void c(Intent intent);

    @Override
    public native void c(int requestCode);

    @Override
    public native void c(String string);

    @Override
    public native void a(CharSequence message);

    @Override
    public native void a(Intent intent, int requestCode);

    @Override
    public native void a(View.OnClickListener listener);

    /**
     * Android routes results here from activities started for a result, keyed by requestCode and
     * resultCode; like the other callbacks it only runs through the bound native implementation.
     */
    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void k(CharSequence status);

    @Override
    public native void o(CharSequence time);

    @Override
    public native void l(CharSequence orderNo);

    @Override
    public native void m(CharSequence date);

    @Override
    public native void e(CharSequence code);

    @Override
    public native void d(CharSequence name);

    @Override
    public native void i(CharSequence quantity);

    @Override
    public native void j(CharSequence fee);

    @Override
    public native void c(boolean visible);

    @Override
    public native void g(boolean visible);

    @Override
    public native void g(CharSequence text);

    @Override
    public native void h(CharSequence amount);

    @Override
    public native void f(CharSequence price);

    @Override
    public native void h(boolean visible);

    @Override
    public native void d(boolean visible);

    @Override
    public native void a(List<ProductInfo> productInfos);

    @Override
    public native void b(boolean visible);

    @Override
    public native void b(CharSequence adminName);

    @Override
    public native void b(String message);

    @Override
    public native void a(boolean visible, CharSequence remark);

    @Override
    public native void e(boolean visible);

    @Override
    public native void n(CharSequence remark);

    @Override
    public native void c(CharSequence amount);

    /**
     * Overriding this replaces Activity's default back handling, which finishes the screen;
     * whether back still closes the page depends on the native implementation.
     */
    @Override
    public native void onBackPressed();

}
