/*
 * Screen that lists product detail items (ProDetailInfo) in a NoScrollListView inside a
 * PullToRefreshScrollView, using a ProDetailAdapter. It keeps a page number and separate empty and
 * loading views. It fills the title and loading hooks of SubscribeBaseActivity, and every method
 * body is native and bound at class load.
 */
package com.pribevik.member.view;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.pribevik.member.adapter.ProDetailAdapter;
import com.pribevik.member.pojo.ProDetailInfo;
import com.android.dazhihui.widget.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

public class SubProductNewsListActivity extends SubscribeBaseActivity {

    private ProDetailAdapter adapter;
    private PullToRefreshScrollView scrollView;
    /**
     * The list sits inside the pull-to-refresh scroll view, so the outer view scrolls and
     * refreshes for it.
     */
    private NoScrollListView listView;
    /**
     * The page number is 0 by Java default until a method sets it.
     */
    private int pageNum;
    /**
     * emptyView and loadingView are kept apart from the list so each can be shown on its own.
     */
    private View emptyView;
    private View loadingView;

    static {
        // Registers the native method bodies with fixHelper
        fixHelper.fixfunc(new int[]{25073, 25074, 25075, 25076, 25077, 25078, 25079, 25080, 25081, 25082, 25083, 25084,
                25085, 25086, 25087, 25088, 25089});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    private native void a(List<ProDetailInfo> list);

    private native void b(int value);

    private native void b(List<ProDetailInfo> list);

    private native void b(boolean show);

    private native void j();

    private native void k();

    private native void l();

    private native void m();

    private native void n();

    private native void o();

    private native void p();

    @Override
    protected native void a(String title);

    @Override
    protected native void a(boolean loading);

    @Override
    protected native void f();



    /**
     * The private constructor means only this activity can create the listener. As a non-static
     * inner class, it also holds the activity.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        static {
            // Registers the native method bodies with fixHelper
            fixHelper.fixfunc(new int[]{17059, 17060, 17061});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        private ItemClickListener(){
        }

        @Override
        public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
