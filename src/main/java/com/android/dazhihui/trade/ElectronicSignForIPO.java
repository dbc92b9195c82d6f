/*
 * Declares a WindowsManager screen with a WebView, a content TextView, an agree CheckBox and a
 * submit Button, plus String state and a page index. Its only Java logic is toDisplayIndex; init,
 * loading, signing, the agree check and the network callbacks are native.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class ElectronicSignForIPO extends WindowsManager {
    private TextView contentView;
    private WebView webView;
    private CheckBox agreeBox;
    private Button submitButton;
    private String tip;
    private String url;
    private String html;
    private String bizNo;
    private int pageIndex;

    static {
        // Runs once at class load, before any instance exists, handing these ints to
        // fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{5108, 5109, 5110, 5111, 5112, 5113, 5114, 5115, 5116, 5117, 5118, 5119, 5120, 5121,
                5122, 5123, 5124});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Turns a zero-based index into one-based text: 0 gives "1" and 4 gives "5", while
     * Integer.MAX_VALUE wraps around to "-2147483648".
     */
    public static String toDisplayIndex(int index) {
        return String.valueOf(index + 1);
    }

    public ElectronicSignForIPO() {
    }

    @Override
    public native void init();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    private native void loadData();

    private native void initViews();

    private native void loadSignPage();

    @Override
    public native void httpCompleted(NetResponse response);

    /**
     * The two public sign overloads differ only by the trailing extra String.
     */
    public native void sign(String text, boolean flag, String extra);

    public native void sign(String text, boolean flag);

    private native boolean checkAgreed();

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int itemId);

    @Override
    public native void promptTrade(String message);

    @Override
    public native void onBackPressed();
}
