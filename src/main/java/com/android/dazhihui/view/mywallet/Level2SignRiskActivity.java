/*
 * A WindowsManager screen that holds a content view, a sign layout, a text view, a web view, a
 * check box, a button and a bottom bar, along with user and account code strings. View setup,
 * listener wiring, submit, lifecycle and HTTP methods all have native bodies, and these fields are
 * the state they share.
 */
package com.android.dazhihui.view.mywallet;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class Level2SignRiskActivity extends WindowsManager {
    private View contentView;
    private LinearLayout signLayout;
    private TextView riskText;
    private CheckBox agreeCheckBox;
    /**
     * Unlike the other views it is package-visible, so code elsewhere in this package can reach
     * the button.
     */
    Button signButton;
    private View bottomBar;
    private WebView riskWebView;
    private String userCode;
    private String accountCode;

    // The native method bodies are bound through fixHelper; the SDK check never holds.
    static {
        fixHelper.fixfunc(new int[]{12341, 12342, 12343, 12344, 12345, 12346, 12347, 12348, 12349, 12350});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    final native void initViews();

    /**
     * Like initViews, this is final, so subclasses cannot replace the listener wiring.
     */
    final native void initListeners();

    private native void submitSign();


    @Override
    public native void update();

    @Override
    public native void clean();


    @Override
    public native void destroy();


    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception ex);

}
