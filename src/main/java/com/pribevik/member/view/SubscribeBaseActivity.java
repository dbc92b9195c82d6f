/*
 * Abstract base for the subscription product screens. It shares prodId, prodInfo and a Handler
 * with its subclasses and keeps a refreshing flag and a RefreshTask of its own. Subclasses must
 * implement the title and loading hooks, a(String) and a(boolean). MessageEvent2 events reach the
 * subscriber method on the main thread, and all other bodies are native.
 */
package com.pribevik.member.view;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.ali.fixHelper;
import com.pribevik.member.pojo.ProdInfo;
import com.pribevik.supportlib.event.MessageEvent2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SubscribeBaseActivity extends BaseActivity{

    protected String prodId;
    protected ProdInfo prodInfo;
    protected Handler handler;
    private boolean refreshing;
    private RefreshTask refreshTask;

    static {
        // Registers the native method bodies with fixHelper
        fixHelper.fixfunc(new int[]{6269, 6270, 6271, 6272, 6273, 6274, 6275, 6276, 6277, 6278, 6279});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);


    @Override
    protected native void onDestroy();

    /**
     * 事件相应方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onReceiverMessageEvent(MessageEvent2 event);

    private native void j();


    protected native void a(int value);


    protected native void a(ProdInfo info);

    /**
     * Every concrete subclass here implements this title hook.
     */
    protected abstract void a(String title);

    /**
     * Every concrete subclass here implements this loading hook.
     */
    protected abstract void a(boolean loading);

    protected native void f();

    protected native void g();

    protected native void h();

    protected native void i();
}
