/*
 * Declares a trading screen that is both a view click listener and a FundHttpHelper result
 * listener. It keeps its input rows, buttons, text views, a loading dialog and the fund code
 * string as private fields. Every behavioral method is declared native, so the Java side consists
 * of state and static accessors. The accessors let other classes in this package read the two
 * inputs, the loading dialog and codes, write codes, and run the private g(). FundMainActivity
 * opens this screen with a "codes" string in a Bundle.
 */
package com.android.dazhihui.trade.fund;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.widget.LoadingDialog;

public class FundAtoneEx extends WindowsManager implements View.OnClickListener, FundHttpHelper.HttpResultListener {
    private View titleBar;
    private TextView titleView;
    private FundHttpHelper httpHelper;
    private View inputRow;
    private EditText codeInput;
    private int pageState;
    private Button submitButton;
    private View buttonRow;
    private TextView balanceView;
    private TextView tipView;
    private View confirmRow;
    private TextView hintView;
    private EditText amountInput;
    private TextView resultView;
    private int selectedType;
    private LoadingDialog loadingDialog;
    /**
     * Other classes read and write this only through getCodes and setCodes.
     */
    private String codes;
    private String fundName;

    // 热修复框架在此注册本类方法的 native 实现；SDK_INT 判断恒为假，只保留对 Exists2 的引用。
    static {
        fixHelper.fixfunc(new int[]{7083, 7084, 7085, 7086, 7087, 7088, 7089, 7090, 7091, 7092, 7093, 7094, 7095, 7096,
                7097, 7098, 7099, 7100, 7101, 7102});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    // 供同包回调类访问私有成员。
    static String setCodes(FundAtoneEx ex, String codes) {
        // Returns the value it stores, so a caller can assign it and use it in one expression.
        ex.codes = codes;
        return codes;
    }

    static void callG(FundAtoneEx ex) {
        // Lets package classes run the private native g() on a specific instance.
        ex.g();
    }

    static String getCodes(FundAtoneEx ex) {
        return ex.codes;
    }

    static EditText getCodeInput(FundAtoneEx ex) {
        return ex.codeInput;
    }

    static LoadingDialog getLoadingDialog(FundAtoneEx ex) {
        return ex.loadingDialog;
    }

    static EditText getAmountInput(FundAtoneEx ex) {
        return ex.amountInput;
    }

    public FundAtoneEx() {
    }

    /**
     * Of the private natives d, e, f and g, only g can be reached from outside the class, through
     * callG.
     */
    private native void d();

    private native void e();

    private native void f();

    private native void g();

    public native void a();

    @Override
    public native void a(int value);

    public native void b();

    public native void c();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void init();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void showToast(int type);

    @Override
    public native void update();
}
