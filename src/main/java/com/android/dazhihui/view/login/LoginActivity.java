/*
 * Declares a WindowsManager screen whose lifecycle, key, menu and network callbacks, together with
 * helper overloads named a through f, are all native methods with no Java bodies. The only Java
 * logic runs when the class loads: the static initializer passes a table of 27 ints to
 * fixHelper.fixfunc. The fields hold two fragment instances, a FragmentManager, credential
 * strings, several flags, a retry counter, a TradeConfig, a progress dialog and a Handler, and
 * only the native code reads or writes them.
 */
package com.android.dazhihui.view.login;

import a.does.not.Exists2;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig;

import java.util.List;

import org.json.JSONObject;

/**
 * Login activity
 *
 */
public class LoginActivity extends WindowsManager {
    private LoginNoDefaultFragment noDefaultFragment;
    private LoginWithDefaultFragment defaultFragment;
    
    private FragmentManager fragmentManager;            //framework fragments
    
    private boolean finishing;
    private boolean accountChecked;
    private String userName;
    private String password;
    private boolean saveAccount;
    private boolean loginFlag;
    private int retryCount;
    private boolean hasDefaultAccount;
    private boolean fragmentShown;
    private String currentAccount;
    private TradeConfig tradeHelper;
    private ProgressDialog progressDialog;
    private Handler loginHandler;

    // method bodies of this class are registered through fixHelper
    static {
        // This runs once at class initialization, before any instance exists or any native method
        // below can be called; the 27 consecutive ints from 13761 to 13787 are passed unchanged.
        fixHelper.fixfunc(new int[]{13761, 13762, 13763, 13764, 13765, 13766, 13767, 13768, 13769, 13770, 13771, 13772,
                13773, 13774, 13775, 13776, 13777, 13778, 13779, 13780, 13781, 13782, 13783, 13784, 13785, 13786, 13787});
        // never true; only keeps a reference to Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    /**
     * Android instantiates activities through a public no-argument constructor, so this one must
     * stay.
     */
    public LoginActivity() {
    }

    /**
     * A native method with no bound implementation throws UnsatisfiedLinkError when called, and
     * the same holds for every native declaration below.
     */
    private native void a(String msg, int picId);

    private native void a(String userName, String password, boolean saveAccount);

    private native void b();

    private native void b(String userName, String password, boolean saveAccount);

    private native void c();

    private native void d();

    private native void e();

    private native void f();

    public native void a();

    public native void a(AccountModel account, String desc);

    public native void a(List<AccountModel> accounts);

    public native void a(boolean hideLoginView);

    public native void a(String[][] cityMap);

    public native String[] a(JSONObject data);

    /**
     * The WindowsManager callbacks are native too, so the framework's calls into this screen all
     * go to native code.
     */
    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void init();

    @Override
    public native void onBackPressed();

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void onResume();

    @Override
    public native void onStop();

    @Override
    public native void update();
}
