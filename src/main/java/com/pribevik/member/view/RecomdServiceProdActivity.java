/*
 * Screen that lists recommended service products (ProdInfo) in a PullToRefreshListView through a
 * ProdListAdapter, and keeps the product type and current page number. It fills the title and
 * loading hooks of SubscribeBaseActivity. Every method body is native and is bound by the static
 * block when the class loads.
 */
package com.pribevik.member.view;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.pribevik.member.adapter.ProdListAdapter;
import com.pribevik.member.pojo.ProdInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONArray;

public class RecomdServiceProdActivity extends SubscribeBaseActivity {
    private PullToRefreshListView listView;
    private ProdListAdapter adapter;

    /**
     * This product type is separate from the prodId and prodInfo inherited from
     * SubscribeBaseActivity.
     */
    private String prodType;

    /**
     * The page number is 0 by Java default until a method sets it.
     */
    private int pageNum;

    static {
        // Registers the native method bodies with fixHelper
        fixHelper.fixfunc(new int[]{38531, 38532, 38533, 38534, 38535, 38536, 38537, 38538, 38539, 38540, 38541, 38542,
                38543, 38544});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    private native void a(List<ProdInfo> list);

    private native void a(JSONArray array, int value);

    private native void b(int value);

    private native void b(List<ProdInfo> list);

    private native void j();

    private native void k();

    private native void l();

    private native void m();

    @Override
    protected native void a(String title);

    @Override
    protected native void a(boolean loading);

    @Override
    protected native void f();
}
