/*
 * Screen whose setup, click handling and HTTP callbacks all run in native methods, so the Java
 * side keeps only view references, a record list and its adapter. Two static readers hand the
 * record list and the adapter to code outside the class that cannot see the private fields.
 */
package com.android.dazhihui.purchase;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.widget.NoScrollListView;

import java.util.List;

public class Level2BuySuccess extends WindowsManager implements View.OnClickListener {
    private TextView titleText;
    private LinearLayout container;
    private List<PurchaseRecord> records;
    private NoScrollListView listView;
    private RecordAdapter adapter;

    static {
        fixHelper.fixfunc(new int[]{11154, 11155, 11156, 11157, 11158, 11159});
        // Never true on a device; only keeps the reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Returns the screen's own list object, not a copy, so any change made through it is a change
     * to this screen's records.
     */
    static List access$3700(Level2BuySuccess success) {
        return success.records;
    }

    static RecordAdapter access$3800(Level2BuySuccess success) {
        return success.adapter;
    }

    public Level2BuySuccess() {
    }

    @Override
    public native void init();

    private native void a();

    @Override
    public native void onClick(View view);

    @Override
    public native void httpCompleted(NetResponse result);

    @Override
    public native void httpException(Exception exception);
}
