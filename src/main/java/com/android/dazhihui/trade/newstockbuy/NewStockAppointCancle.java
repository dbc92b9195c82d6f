/*
 * A WindowsManager screen for cancelling new-stock appointments. Its lifecycle, update and network
 * callbacks are all declared native. Its fields hold two NewStockInfo lists, an AppointAdapter and
 * a select-all CheckBox. They also keep a confirmation AlertDialog, count and total TextViews, a
 * footer and an empty view, a page index, and the selected count, code and reason.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

import java.util.List;

import org.json.JSONArray;

public class NewStockAppointCancle extends WindowsManager
{
    /**
     * Package-private, like pendingAppoints, so other classes in this package can read and change
     * them directly.
     */
    List<NewStockInfo> cancelAppoints;
    CheckBox selectAllBox;
    View emptyView;
    AlertDialog confirmDialog;
    List<NewStockInfo> pendingAppoints;
    int pageIndex;
    private AppointAdapter appointAdapter;
    private TextView totalText;
    private TextView countText;
    private int selectedCount;
    private String selectedCode;
    private String cancelReason;
    private View footerView;

    /**
     * Does nothing; setup happens in init.
     */
    public NewStockAppointCancle()
    {
    }

    @Override
    public native void init();

    @Override
    public native void destroy();

    @Override
    public native void clean();

    private native void a();

    @Override
    public native void update();

    private native void a(String paramString);

    @Override
    public native void httpCompleted(NetResponse paramNetResponse);

    private native void a(JSONArray paramJSONArray);

    @Override
    public native void httpException(Exception paramException);

    private native void b();

    public native void a(boolean paramBoolean);

    public native void b(boolean paramBoolean);

    private native void b(int paramInt);

    private native void c();

    final native void c(boolean paramBoolean);

    final native void d();

    final native void e();

    private native void f();

    final native void g();

    public native void a(int paramInt);

    static
    {
        // Runs once when the class loads, before any instance exists or any native method is
        // called.
        fixHelper.fixfunc(new int[] { 1723, 1724, 1725, 1726, 1727, 1728, 1729, 1730, 1731, 1732, 1733, 1734, 1735, 1736, 1737, 1738, 1739, 1740, 1741, 1742, 1743 });
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
