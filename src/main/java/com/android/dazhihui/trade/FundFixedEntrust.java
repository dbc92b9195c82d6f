/*
 * Declares a final WindowsManager form screen with amount and price inputs, several TextViews and
 * a submit Button, and it tracks an entry type and a submitting flag. Besides the constructor,
 * only setSharedParams runs Java code; init, intent parsing, input checks, submission and network
 * callbacks are native.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

import java.util.Hashtable;

public final class FundFixedEntrust extends WindowsManager {
    /**
     * Static, so a single table is shared by every instance and outlives any one screen.
     */
    private static Hashtable<String, String> sharedParams;
    private int entrustType;
    private boolean submitting;
    private EditText amountInput;
    private EditText priceInput;
    private TextView tipView;
    private Button submitButton;
    private TextView fundCodeView;
    private TextView fundNameView;
    private TextView balanceView;
    private TextView maxView;
    private TextView feeView;
    private TextView rateView;
    private TextView dateView;
    private TextView statusView;

    static {
        // Runs once at class load, before any instance exists, handing these ints to
        // fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{6856, 6857, 6858, 6859, 6860, 6861, 6862, 6863, 6864, 6865, 6866, 6867, 6868, 6869,
                6870});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Stores the given reference as is, replacing any earlier one. null is accepted, and whichever
     * call came last before use wins.
     */
    public static void setSharedParams(Hashtable<String, String> params) {
        FundFixedEntrust.sharedParams = params;
    }

    public FundFixedEntrust() {
    }

    @Override
    public native void init();

    private native void initViews();

    private native void initType(int type);

    private native void parseIntent(Intent intent);

    public native void onCodeChanged(String code);

    private native void submit(String action, Hashtable<String, String> params);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int itemId);

    private native boolean checkInput();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();
}
