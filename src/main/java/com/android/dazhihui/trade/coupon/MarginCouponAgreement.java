/*
 * A screen managed by WindowsManager whose behaviour lives entirely in native methods: a step
 * handler, a custom message window (content text, progress spinner, title and button flags), the
 * lifecycle hooks, network callbacks and option-menu hooks. MarginCouponDetail starts it with a
 * cert_sn extra and request code 1002, and expects RESULT_OK or RESULT_FIRST_USER with an error
 * extra back. Its fields hold the title view, confirm button, content text and dialog.
 */
package com.android.dazhihui.trade.coupon;

import a.does.not.Exists2;

import android.app.AlertDialog;
import android.os.Build;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class MarginCouponAgreement extends WindowsManager {

    private TextView titleView;
    private Button confirmButton;
    private String content;
    private AlertDialog dialog;

    static {
        // Runs once when the class loads, before any native method can be called, and hands this
        // id array to fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{7240, 7241, 7242, 7243, 7244, 7245, 7246, 7247, 7248, 7249, 7250});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Native; takes an int step selector, while the four-argument overload below takes the
     * window's text and its display flags.
     */
    private native void a(int step);

    /**
     * 自定义显示监听窗口<BR>
     * 
     * @param content
     * @param isProgress
     *            是否进度转转
     * @param isTitle
     * @param isHasButton
     */
    public native void a(String content, boolean isProgress, boolean isTitle, boolean isHasButton);

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse aNetResponse);

    @Override
    public native void httpException(Exception anException);

    @Override
    public native void init();

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int anId);

    @Override
    public native void update();
}
