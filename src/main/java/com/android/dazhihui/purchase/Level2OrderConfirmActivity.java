/*
 * Order confirmation screen whose setup, private steps, click handling, HTTP callbacks and pause,
 * resume and stop handling are all native. Order details such as trade date, order number, stock
 * and account are kept in private fields. Static accessors let outside code set stockName and
 * tradeDate, pass JSON results to the private handlers, and run the private steps g() and i(). The
 * accessors all take the instance as an argument.
 */
package com.android.dazhihui.purchase;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.widget.NoScrollListView;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Level2OrderConfirmActivity extends WindowsManager implements View.OnClickListener {
    private int status;
    private int count;
    private String tradeDate;
    private String orderNo;
    private String stockCode;
    private String stockName;
    private String exchangeCode;
    private String message;
    private String tradeType;
    private int orderType;
    private ImageView[] stepIcons;
    private boolean isConfirmed;
    private IWXAPI wxApi;
    private String fundAccount;
    private String accountId;
    private String price;
    private String shareText;
    private View buttonLayout;
    private View contentLayout;
    private List<PurchaseRecord> items;
    private NoScrollListView listView;
    private RecordAdapter adapter;

    static {
        fixHelper.fixfunc(new int[]{12916, 12917, 12918, 12919, 12920, 12921, 12922, 12923, 12924, 12925, 12926, 12927,
                12928, 12929, 12930, 12931, 12932, 12933, 12934});
        // Never true on a device; only keeps the reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Stores the name on the given instance and returns the same argument, so a caller can assign
     * and use it in one expression; a null argument is stored as is.
     */
    static String access$3700(Level2OrderConfirmActivity activity, String stockName) {
        activity.stockName = stockName;
        return stockName;
    }

    /**
     * Runs private step i() on the given instance; a null instance throws NullPointerException
     * before anything runs.
     */
    static void access$3800(Level2OrderConfirmActivity activity) {
        activity.i();
    }

    /**
     * Passes the array unchanged to the private a(JSONArray) overload. Overloads are picked by the
     * argument's static type, so a JSONObject goes through access$4000 to a(JSONObject) instead.
     */
    static void access$3900(Level2OrderConfirmActivity activity, JSONArray array) {
        activity.a(array);
    }

    static void access$4000(Level2OrderConfirmActivity activity, JSONObject object) {
        activity.a(object);
    }

    /**
     * Same store-and-return pattern as access$3700, here for tradeDate.
     */
    static String access$4100(Level2OrderConfirmActivity activity, String tradeDate) {
        activity.tradeDate = tradeDate;
        return tradeDate;
    }

    static void access$4200(Level2OrderConfirmActivity activity) {
        activity.g();
    }

    public Level2OrderConfirmActivity() {
    }

    private native void a(JSONArray array);

    @Override
    public native void init();

    private native void a();

    private native void a(JSONObject object);

    private native void b();

    private native void c();

    @Override
    public native void onClick(View view);

    private native void d();

    private native void e();

    private native void f();

    private native void g();

    private native void h();

    private native void i();

    @Override
    public native void httpCompleted(NetResponse result);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onStop();
}
