/*
 * Backs the sign-order confirmation screen as an Android activity that is also its presenter's
 * SignOrderConfirmView and the click listener for its own views. Every lifecycle, click and view
 * method is declared native, so the behaviour comes from implementations bound at run time and not
 * from Java bodies. The static block hands fixHelper.fixfunc an id array when the class is
 * initialized, before any of those methods can be called. Two static access methods give code
 * outside the class body a way to call the private l and d methods. The views, dialogs and
 * presenter are fields that no Java line here assigns.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.model.PriceInfo;
import com.pribevik.tougu.mvp.presenter.SignOrderConfirmPresenter;
import com.pribevik.tougu.view.SignOrderConfirmView;
import com.pribevik.tougu.widgt.OrderConfirmDialog;
import com.pribevik.tougu.widgt.OrderTipDialog;

import java.util.List;

public class SignOrderConfirmActivity extends BaseActivity implements View.OnClickListener, SignOrderConfirmView {
    // Views
    private CheckBox agreeCheckBox;
    private ImageView closeImage;
    private Button submitButton;
    private TextView dateText;
    private TextView timeText;
    private TextView nameText;
    private TextView codeText;
    private TextView quantityText;
    private TextView priceText;
    private TextView totalText;
    private TextView feeText;
    private TextView statusText;
    private TextView noteText;
    private TextView amountText;
    private EditText passwordInput;
    private LinearLayout priceLayout;
    private LinearLayout feeLayout;
    private LinearLayout accountLayout;

    // 弹窗
    private OrderConfirmDialog confirmDialog;
    private OrderTipDialog tipDialog;

    /**
     * Package-private rather than private, so other classes in this package can reach the
     * presenter directly; it stays null until something outside the shown Java assigns it.
     */
    SignOrderConfirmPresenter presenter;

    // 注册热修复的本地方法；SDK 判断恒为假
    static {
        // Runs once, when the class is initialized, so the id array reaches fixHelper before
        // Android can call onCreate or any other native method here; a native method with no bound
        // implementation throws UnsatisfiedLinkError when called.
        fixHelper.fixfunc(new int[]{22976, 22977, 22978, 22979, 22980, 22981, 22982, 22983, 22984, 22985, 22986, 22987,
                22988, 22989, 22990, 22991, 22992, 22993, 22994, 22995, 22996, 22997, 22998, 22999, 23000, 23001, 23002,
                23003, 23004, 23005, 23006, 23007, 23008, 23009, 23010, 23011, 23012});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Static, package-visible bridge that lets nested or same-package classes trigger the private
     * l on a given activity; passing a null activity throws NullPointerException.
     */
    static void access$3700(SignOrderConfirmActivity activity) {
        activity.l();
    }

    /**
     * Forwards value unchanged to the private d(String) of the given activity, under the same null
     * rule as the bridge above.
     */
    static void access$3800(SignOrderConfirmActivity activity, String value) {
        activity.d(value);
    }

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Android calls this before the screen is shown, and because it is native the registration in
     * the static block must already have run by then, which class initialization guarantees.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void a(ActivityCallback callback);

    private native void j();

    private native void k();

    private native void l();

    @Override
    public native void onClick(View view);

    private native void m();

    private native void b(String first, String second);

    private native void d(String text);

    @Override
    public native void h();

    @Override
    public native void f();

    @Override
    public native void g();

    @Override
    public native void b(String string);

    @Override
    public native void c(CharSequence message);

    @Override
    public native void a(CharSequence message);

    @Override
    public native void b(CharSequence message);

    @Override
    public native void c(Intent intent);

    @Override
    public native void c(int requestCode);

    @Override
    public native String i();

    @Override
    public native void a(Intent intent, int requestCode);

    @Override
    public native void c(String string);

    @Override
    public native void a(String string, String value);

    @Override
    public native void f(CharSequence code);

    @Override
    public native void g(CharSequence quantity);

    @Override
    public native void h(CharSequence price);

    @Override
    public native void i(CharSequence amount);

    @Override
    public native void j(CharSequence fee);

    @Override
    public native void k(CharSequence status);

    @Override
    public native void l(CharSequence date);

    @Override
    public native void e(CharSequence time);

    @Override
    public native void b(boolean visible);

    @Override
    public native void c(boolean selected);

    @Override
    public native void d(boolean display);

    @Override
    public native void d(CharSequence fee);

    @Override
    public native void a(List<PriceInfo> priceInfos);

}
