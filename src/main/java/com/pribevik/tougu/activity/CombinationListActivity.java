/*
 * Pull-to-refresh list of CombinationInfo entries on BaseActivity, shown through a
 * CombinationListAdapter with a SmoothProgressBar and an isLoadingMore flag. It implements
 * CombinationListView, and every callback, together with onBackPressed and onCreate, is native.
 * Two static accessors hand the adapter and the flag to other classes. The inner ItemClickListener
 * carries an activity field for item clicks. Both the activity and the listener register their
 * method ids with fixHelper when loaded.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.pribevik.tougu.adapter.CombinationListAdapter;
import com.pribevik.tougu.common.base.callback.ActivityCallback;
import com.pribevik.tougu.model.CombinationInfo;
import com.pribevik.tougu.presenter.impl.CombinationListPresenter;
import com.pribevik.tougu.view.CombinationListView;
import com.pribevik.tougu.widgt.smoothprogressbar.SmoothProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CombinationListActivity extends BaseActivity implements CombinationListView {
    CombinationListPresenter presenter5;
    private PullToRefreshListView listView;
    private SmoothProgressBar progressBar;
    private CombinationListAdapter adapter;

    private boolean isLoadingMore;

    // Hands the method ids to the hot-fix helper; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{29221, 29222, 29223, 29224, 29225, 29226, 29227, 29228, 29229, 29230, 29231, 29232,
                29233, 29234, 29235, 29236, 29237, 29238});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Returns the very adapter object the activity holds, not a copy, so a caller working through
     * it acts on the activity's own adapter.
     */
    static CombinationListAdapter access$3700(CombinationListActivity activity) {
        return activity.adapter;
    }

    static boolean access$3800(CombinationListActivity activity) {
        return activity.isLoadingMore;
    }

    public CombinationListActivity() {
    }

    private native void m();

    private native void n();

    @Override
    public native void a(Intent intent, int requestCode);

    @Override
    protected native void a(ActivityCallback presenter);

    /**
     * a(List) and b(List) take the same List<CombinationInfo> type, so the compiler cannot tell
     * them apart by argument and a caller must pick by name.
     */
    @Override
    public native void a(List<CombinationInfo> infoList);

    @Override
    public native void b(String message);

    @Override
    public native void b(List<CombinationInfo> infoList);

    @Override
    public native void b(boolean tint);

    @Override
    public native void f();

    @Override
    public native void g();

    @Override
    public native void h();

    @Override
    public native boolean i();

    @Override
    public native void j();

    @Override
    public native void k();

    @Override
    public native void l();

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * 列表点击监听类
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The private constructor does not set this field, so it stays null until other code
         * assigns it. As an inner class the listener also holds an implicit reference to its
         * enclosing activity.
         */
        CombinationListActivity activity;

        // Hands the method ids to the hot-fix helper; the SDK check never passes.
        static {
            fixHelper.fixfunc(new int[]{20183, 20184, 20185});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Private, so only CombinationListActivity, the enclosing class, can create the listener.
         */
        private ItemClickListener() {
        }

        @Override
        public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
