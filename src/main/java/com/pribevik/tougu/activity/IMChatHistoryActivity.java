/*
 * Chat-history screen on BaseActivity that lists ChatRecord items in a pull-to-refresh list
 * through a ChatMessageAdapter, with a SmoothProgressBar. It implements IMChatHistoryView, and all
 * its callbacks, the private helpers j() and k(), and onCreate are native. Unlike
 * CombinationListActivity it keeps no loading flag and has no static accessors, so no other class
 * reads its private fields.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.ChatMessageAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.presenter.impl.IMChatHistoryPresenter;
import com.pribevik.tougu.view.IMChatHistoryView;
import com.pribevik.tougu.widgt.smoothprogressbar.SmoothProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daltaria.customer.im.tree.model.ChatRecord;

import java.util.List;

/**
 * 即时通讯 聊天记录页面
 */
public class IMChatHistoryActivity extends BaseActivity implements IMChatHistoryView {
    /**
     * Package-private, so classes in this package can reach the presenter without an accessor.
     */
    IMChatHistoryPresenter presenter6;
    private PullToRefreshListView listView;
    private ChatMessageAdapter adapter;
    private SmoothProgressBar progressBar;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{27958, 27959, 27960, 27961, 27962, 27963, 27964, 27965, 27966, 27967, 27968, 27969});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public IMChatHistoryActivity() {
    }

    private native void j();

    private native void k();

    @Override
    protected native void a(ActivityCallback presenter);

    @Override
    public native void a(CharSequence title);

    @Override
    public native void a(List<ChatRecord> messageList, String emptyMessage);

    @Override
    public native void b(String message);

    @Override
    public native void f();

    @Override
    public native void g();

    @Override
    public native void h();

    @Override
    public native void i();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

}
