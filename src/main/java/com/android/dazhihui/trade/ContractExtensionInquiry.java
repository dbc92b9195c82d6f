/*
 * Declares a WindowsManager screen holding a pull-to-refresh list with a
 * ContractExtensionInquiryAdapter, a list of ContractExtensionResult, a progress dialog, and empty
 * and footer layouts. It answers both view clicks and InquiryListener item selections. Every
 * method except the constructor is native, so the order of request, parsing and refresh is set
 * there rather than in Java.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ContractExtensionInquiryAdapter;
import com.android.dazhihui.listener.InquiryListener;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.pojo.ContractExtensionResult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;

public class ContractExtensionInquiry extends WindowsManager
        implements View.OnClickListener, InquiryListener {
    private Handler handler;
    private String text;
    private RelativeLayout headerLayout;
    private LinearLayout container;
    private ProgressDialog progressDialog;
    private ImageView icon;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private ContractExtensionInquiryAdapter adapter;
    private ArrayList<ContractExtensionResult> results;
    private boolean loading;
    private RelativeLayout footerLayout;

    static {
        // Runs once at class load, before any instance exists, handing these ints to
        // fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{6087, 6088, 6089, 6090, 6091, 6092, 6093, 6094, 6095, 6096, 6097, 6098, 6099, 6100,
                6101, 6102, 6103, 6104});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ContractExtensionInquiry() {
    }

    @Override
    public native void init();

    private native void initViews();

    private native void requestData();

    @Override
    public native void onClick(View view);

    /**
     * Required by InquiryListener; receives a list position.
     */
    @Override
    public native void onItemSelected(int position);

    /**
     * Public, unlike the other helpers, so code outside this class can pass it a JSONArray.
     */
    public native void parseResults(JSONArray array);

    private native void showResult(boolean success, String message);

    private native void refreshList();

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
