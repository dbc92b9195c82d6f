/*
 * Shows the detail screen of one message as a WindowsManager that also answers CustomHeader
 * callbacks. Its lifecycle, header, menu and network callbacks are all declared native. The only
 * Java logic is LoginTypeReceiver, which turns a login-type broadcast into a call on the
 * activity's LoginHelper.
 */
package com.android.dazhihui.view.message;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.MyMessage;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.LoginHelper;
import com.android.dazhihui.widget.CustomHeader;

public class MessageCenterDetailActivity extends WindowsManager implements CustomHeader.HeaderCallback {
    /**
     * Of these fields, only loginHelper is used by Java code in this class, read by
     * LoginTypeReceiver; no Java code here reads or writes the others.
     */
    private CustomHeader header;
    private MessageCenterDetailFragment detailFragment;
    private MyMessage message;
    private String pendingMessage;
    private String pendingMessageKey;

    private LoginTypeReceiver loginTypeReceiver;
    private LoginHelper loginHelper;

    // 方法实现由热修复框架在运行时提供
    static {
        // Runs once when the class is initialized, which Java guarantees happens before any
        // instance exists, so before any native method below can be invoked.
        fixHelper.fixfunc(new int[]{6750, 6751, 6752, 6753, 6754, 6755, 6756, 6757, 6758, 6759, 6760, 6761, 6762, 6763,
                6764, 6765, 6766});
        // 条件永不成立，仅保留对Exists2的引用
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native void a();

    private native void b();

    private native void c();

    private native void d();

    private native void e();

    @Override
    public native void init();

    @Override
    protected native void onNewIntent(Intent intent);

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void a(Context context, CustomHeader.TitleConfig titleConfig);

    @Override
    public native void a(CustomHeader customHeader);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int item);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception error);

    /**
     * Non-static inner class, so onReceive reaches the enclosing activity's loginHelper; that
     * field must be set before a matching broadcast arrives, or the call throws
     * NullPointerException.
     */
    class LoginTypeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Comparing from the constant side means an intent with no action is ignored instead
            // of throwing; every other action is ignored as well.
            if ("com.pribevik.switchLoginType".equals(intent.getAction())) {
                // 设置当前的登录类型
                int type = intent.getIntExtra("type", 0);
                // An intent without a "type" extra switches to type 0; the second argument is
                // always -1 here.
                loginHelper.switchLoginType(type, -1);
            }
        }
    }
}
