/*
 * Declares the state of a subscription screen: two RecyclerViews, each paired with a
 * SubscribeAdapter and a list of OrderInfo, plus a TextView for the empty state. Every method is
 * declared native and bound through JNI. The class takes adapter changes through
 * SubscribeAdapterListener.onSubscribeChanged and network results through httpCompleted and
 * httpException.
 */
package com.android.dazhihui.view.news.subscribe;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.pojo.OrderInfo;

import java.util.List;

/**
 * 订阅分类Activity
 *
 */
public class NewsSubscribeActivity extends WindowsManager implements SubscribeAdapter.SubscribeAdapterListener {

    private RecyclerView subscribedRecycler, hotRecycler;
    private TextView emptyText;
    SubscribeAdapter hotAdapter;
    private SubscribeAdapter subscribedAdapter;
    List<OrderInfo> hotList;
    private List<OrderInfo> subscribedList;

    // 注册热修复替换的方法，并阻止类被预校验
    static {
        fixHelper.fixfunc(new int[]{8046, 8047, 8048, 8049, 8050, 8051, 8052, 8053, 8054, 8055, 8056, 8057});
        // SDK_INT is at least 1 on every device, so this body never runs; the branch only keeps a
        // class literal that refers to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    private native void bindViews();

    private native void setupAdapters();

    @Override
    public native void onSubscribeChanged(boolean isSubscribe, int position);

    // 更新列表
    final native void updateSubscribeList(List<?> list, int requestCode, int newPosition);

    final native void updateEmptyView();

    @Override
    public native void update();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void clean();

    @Override
    public native void destroy();

}
