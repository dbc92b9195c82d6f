/*
 * Screen for a new-stock purchase flow that takes clicks and gets network results through
 * httpCompleted and httpException, while every behavioural method, from init through the lettered
 * helpers, is declared native. The Java side holds only view references, purchase figures and a
 * set of state codes. The static block passes an id list to fixHelper.fixfunc and then calls
 * initStaticFields, which gives the six STATE_ constants the values 0 to 5 in declaration order.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.util.PreferenceHelper;

public class NewStockBuyRe extends WindowsManager implements View.OnClickListener {

    private View closeButton;
    private View layoutView;
    private View submitButton;
    private View tipView;
    private TextView summaryText;

    /**
     * Boxed, so it starts as null rather than false until assigned.
     */
    private Boolean mLoaded;
    private String mCode;
    private String mName;
    private int mType;
    private int mLimit;
    private String mTotal;
    private String mPrice;
    private float mRatio;
    int mCount;
    private int mState;

    TextView hintText;

    /**
     * These are not final and have no initializers, so each reads 0 until initStaticFields runs;
     * the codes only become distinct once the class has finished static initialisation.
     */
    private static int STATE_IDLE;
    private static int STATE_LOADING;
    private static int STATE_SHOW;
    private static int STATE_ERROR;
    private static int STATE_DONE;
    private static int STATE_CANCEL;

    private String[] columns;
    private TextView titleText;

    private View confirmButton;
    private View quantityView;
    private View priceView;
    private View cancelButton;
    private View backButton;
    private View codeView;
    private float balance;

    // 注册本类的本地方法，并初始化静态字段
    static {
        fixHelper.fixfunc(new int[]{7494, 7495, 7496, 7497, 7498, 7499, 7500, 7501, 7502, 7503, 7504, 7505, 7506, 7507,
                7508, 7509, 7510, 7511, 7512, 7513, 7514, 7515, 7516, 7517, 7518, 7519, 7520, 7521, 7522, 7523, 7524,
                7525, 7526, 7527, 7528});
        initStaticFields();
        // 条件永远不成立
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Runs once from the static block after fixfunc; for example, STATE_DONE ends up 4 and
     * STATE_CANCEL 5.
     */
    static void initStaticFields() {
        STATE_IDLE = 0;
        STATE_LOADING = 1;
        STATE_SHOW = 2;
        STATE_ERROR = 3;
        STATE_DONE = 4;
        STATE_CANCEL = 5;
    }

    /**
     * Adds one public value string to the item type it extends, and nothing else.
     */
    public static class RequestParam extends NewStockDetailFragment.Item {
        public String value;
    }

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    private native void a(int value);

    private native void a(int first, int second, int third);

    private native void a(DataHolder holder);

    private native void a(PreferenceHelper helper);

    private native void a(String first, String second);

    private native void c();

    private native void d();

    private native void e();

    final native void f();

    private native void g();

    private native void h();

    private native void i();

    private native void j();

    private native void k();

    private native void l();

    private native void m();

    private native void n();

    private native void o();

    private native void p();

    private native void q();

    final native void r();

    private native void s();

    private native void t();

    public native void a();

    public native void b();

    @Override
    public native void onResume();

    /**
     * Receives taps for any view on which this screen registers itself as the click listener.
     */
    @Override
    public native void onClick(View view);

    @Override
    public native void onStart();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void clean();

    @Override
    public native void update();

    @Override
    public native void destroy();

}
