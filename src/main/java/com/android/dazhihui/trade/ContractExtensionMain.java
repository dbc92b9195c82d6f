/*
 * Declares a WindowsManager screen with a pull-to-refresh list on a ContractExtensionMainAdapter,
 * a select-all CheckBox, a count view and an AlertDialog. It handles view clicks and MainListener
 * row checks. All methods except the constructor are native, so how selection, list and detail
 * JSON parsing, confirmation and refresh connect is decided outside Java.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ContractExtensionMainAdapter;
import com.android.dazhihui.listener.MainListener;
import com.android.dazhihui.net.NetResponse;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContractExtensionMain extends WindowsManager
        implements View.OnClickListener, MainListener {
    private Handler handler;
    private String text;
    private RelativeLayout headerLayout;
    private LinearLayout container;
    private TextView titleView;
    private CheckBox selectAll;
    private TextView countView;
    private ProgressDialog progressDialog;
    private ImageView icon;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private ContractExtensionMainAdapter adapter;
    private boolean loading;
    private RelativeLayout footerLayout;
    private AlertDialog dialog;

    static {
        // Runs once at class load, before any instance exists, handing these ints to
        // fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{3446, 3447, 3448, 3449, 3450, 3451, 3452, 3453, 3454, 3455, 3456, 3457, 3458, 3459,
                3460, 3461, 3462, 3463, 3464, 3465, 3466, 3467, 3468});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ContractExtensionMain() {
    }

    @Override
    public native void init();

    private native void initViews();

    private native void requestData();

    @Override
    public native void onClick(View view);

    /**
     * Required by MainListener; receives a row position and its new checked state.
     */
    @Override
    public native void doClick(int position, boolean checked);

    /**
     * parseList and parseDetail are public and take a JSONArray and a JSONObject, so code outside
     * this class can hand replies to them.
     */
    public native void parseList(JSONArray array);

    public native void parseDetail(JSONObject object);

    private native void setupList();

    private native void showConfirmDialog();

    private native void showResult(boolean success, String message);

    private native void refreshList();

    private native void resetSelection();

    private native void updateButtons();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int itemId);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void onResume();

    @Override
    public native void destroy();

    @Override
    public native void onBackPressed();
}
