/*
 * Order screen with a title bar and help icon, a list of orders, a list of history entries, and a
 * bottom bar with a submit text, with the activity handling its own clicks. Its lifecycle, click
 * and network callbacks are native.
 */
package com.android.dazhihui.trade.fund;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

import java.util.List;

public class FinancialOrderActivity extends WindowsManager implements View.OnClickListener {
    private RelativeLayout topLayout;
    private TextView titleText;
    private ImageView helpIcon;

    /**
     * Each row of this list, and of historyList below, is kept as a String array rather than a
     * model object.
     */
    private List<String[]> orderList;
    private List<String[]> historyList;

    private OrderAdapter orderAdapter;

    private RelativeLayout bottomLayout;
    private TextView submitText;

    static {
        fixHelper.fixfunc(new int[]{4433, 4434, 4435, 4436, 4437, 4438, 4439, 4440, 4441, 4442, 4443});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FinancialOrderActivity() {
    }

    @Override
    public native void clean();

    @Override
    public native void destroy();

    private native void a();

    private native void b();

    private native void c();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    @Override
    public native void onClick(View view);

    @Override
    public native void update();
}
