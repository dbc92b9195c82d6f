/*
 * Provides a screen for editing a list of FuncInfo entries, shown in a RecyclerView next to an
 * empty-state container, a title, a back button and an edit toggle. Every method is native,
 * including loading, merging, adding and removing functions and the ActivityCallback network
 * results, so the Java side fixes only fields and signatures. pageState, editMode and adapter are
 * package-visible. The nested FuncEditListener keeps its activity in a field and receives
 * FuncEditAdapter selection callbacks.
 */
package com.android.dazhihui.trade.homepage.funcedit;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.homepage.ActivityCallback;
import com.android.dazhihui.trade.homepage.FuncEditPresenter;

import java.util.List;

public class FunctionEditActivity extends WindowsManager implements View.OnClickListener, ActivityCallback {
    private ImageView backButton;
    private TextView titleView;
    private TextView editButton;
    private RecyclerView recyclerView;
    private FrameLayout emptyContainer;
    int pageState;
    int editMode;
    FuncEditAdapter adapter;
    private FuncEditPresenter presenter;

    // Registers the native implementations of this class's methods.
    static {
        fixHelper.fixfunc(new int[]{5230, 5231, 5232, 5233, 5234, 5235, 5236, 5237, 5238, 5239, 5240, 5241, 5242, 5243,
                5244, 5245, 5246, 5247, 5248, 5249, 5250});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native void init();

    private native void initViews();

    private native void bindListeners();

    @Override
    public native void onClick(View v);

    private native void refreshList();

    private native void setEditMode(boolean showDelete);

    /**
     * Two loadFuncs overloads exist: one takes only a source int and the other also takes a func
     * string, and both return FuncInfo lists.
     */
    private native List<FuncInfo> loadFuncs(int source);

    private native List<FuncInfo> loadFuncs(int source, String func);

    /**
     * Combines a selected list and an unselected list into one returned list.
     */
    private native List<FuncInfo> mergeFuncs(List<FuncInfo> selected, List<FuncInfo> unselected);

    private native FuncInfo createFunc(String funcCode, String funcType, String func);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void update();

    @Override
    public native void destroy();

    @Override
    public native void clean();

    /**
     * removeFunc and addFunc are final and package-visible and take a list position, so other
     * classes in this package, such as the adapter's listener, can call them.
     */
    final native void removeFunc(int position);

    final native void addFunc(int position);

    /**
     * Because the class is static, it has no implicit outer instance and reaches the activity only
     * through its activity field.
     */
    static class FuncEditListener implements FuncEditAdapter.OnFuncSelectListener {
        FunctionEditActivity activity;

        // Registers the native implementations of this class's methods.
        static {
            fixHelper.fixfunc(new int[]{111, 112});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public native void onFuncSelect(FuncInfo func);
    }

    @Override
    public native void onResume();

    @Override
    public native void onBackPressed();

    @Override
    public native void onDestroy();
}
