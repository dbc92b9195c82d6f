/*
 * Purchase selection screen whose list, price and total views, panels, agreement checkbox and
 * submit button are driven by native methods. The selected index and code are static, so every
 * instance shares one value that outlives any single screen. A pending purchase request is kept
 * per instance, set through access$3800 and read back through access$4500. The other accessors
 * expose the adapter, the total view and one panel, and forward calls to the private helpers.
 */
package com.android.dazhihui.purchase;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.widget.NoScrollListView;

import org.json.JSONArray;

public class Level2PurchaseActivity extends WindowsManager implements View.OnClickListener {
    /**
     * Static, so all instances, getSelectedIndex and access$4400 see one value; it is 0 until
     * access$3700 stores another.
     */
    private static int selectedIndex;
    /**
     * Static like selectedIndex and null until access$4000 stores a value.
     */
    private static String selectedCode;
    private PurchaseInfo.PurchaseRequest pendingRequest;
    private TextView titleView;
    private NoScrollListView listView;
    private PurchaseAdapter adapter;
    private TextView priceView;
    private TextView totalView;
    private View panelA;
    private View panelB;
    private View panelC;
    private CheckBox agreeBox;
    private Button submitButton;

    static {
        fixHelper.fixfunc(new int[]{7827, 7828, 7829, 7830, 7831, 7832, 7833, 7834, 7835, 7836, 7837, 7838, 7839, 7840});
        // Never true on a device; only keeps the reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Needs no instance because it writes the static field; it returns what it stored, e.g.
     * access$3700(2) sets the index to 2 and yields 2.
     */
    static int access$3700(int selectedIndex) {
        Level2PurchaseActivity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    /**
     * Replaces any earlier pending request on this instance; access$4500 later returns this same
     * object.
     */
    static PurchaseInfo.PurchaseRequest access$3800(Level2PurchaseActivity activity,
            PurchaseInfo.PurchaseRequest pendingRequest) {
        activity.pendingRequest = pendingRequest;
        return pendingRequest;
    }

    static PurchaseAdapter access$3900(Level2PurchaseActivity activity) {
        return activity.adapter;
    }

    static String access$4000(String selectedCode) {
        Level2PurchaseActivity.selectedCode = selectedCode;
        return selectedCode;
    }

    /**
     * Passes the index and flag unchanged to the private a(int, boolean).
     */
    static void access$4100(Level2PurchaseActivity activity, int index, boolean checked) {
        activity.a(index, checked);
    }

    static void access$4200(Level2PurchaseActivity activity, String text) {
        activity.b(text);
    }

    static void access$4300(Level2PurchaseActivity activity, JSONArray array) {
        activity.a(array);
    }

    static int access$4400() {
        return selectedIndex;
    }

    static PurchaseInfo.PurchaseRequest access$4500(Level2PurchaseActivity activity) {
        return activity.pendingRequest;
    }

    static TextView access$4600(Level2PurchaseActivity activity) {
        return activity.totalView;
    }

    static void access$4700(Level2PurchaseActivity activity) {
        activity.g();
    }

    static void access$4800(Level2PurchaseActivity activity) {
        activity.e();
    }

    static View access$4900(Level2PurchaseActivity activity) {
        return activity.panelB;
    }

    /**
     * Public reader of the shared static index, giving the same value as access$4400.
     */
    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public Level2PurchaseActivity() {
    }

    private native void a(JSONArray array);

    @Override
    public native void init();

    private native void b(String text);

    private native void c();

    @Override
    public native void onClick(View view);

    private native void d();

    private native void e();

    private native void f();

    private native void g();

    private native void a(int index, boolean checked);

    @Override
    public native void httpCompleted(NetResponse result);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void onResume();
}
