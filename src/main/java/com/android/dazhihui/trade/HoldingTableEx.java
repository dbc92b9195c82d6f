/*
 * Declares a holdings list screen whose behavior lives in native methods. All lifecycle hooks,
 * network callbacks, click handlers, paging and parsing routines are declared native, so in Java
 * only fields, two data holders and static setup are visible. HoldingItem and HoldingDetail store
 * every value as a String, keeping the server's text as given. The static initializer runs once at
 * class load: it passes a fixed list of ids to fixHelper and fills the shared currency names.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.HoldingAdapter;
import com.android.dazhihui.common.model.DataModel;
import com.android.dazhihui.listener.RowActionListener;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 持仓列表界面
 */
@SuppressLint("InflateParams")
public class HoldingTableEx extends WindowsManager implements View.OnClickListener, RowActionListener
{
    /** 持仓信息 */
    public static class HoldingItem
    {
        /** 币种 */
        public String currency;
        /** 市场代码 */
        public String market;
        /** 股票代码 */
        public String code;
        /** 股票名称 */
        public String name;
        /** 账户名称 */
        public String account;
        /** 持仓 */
        public String quantity;
        /** 市值 */
        public String marketValue;
        /** 成本价 */
        public String costPrice;
        /** 盈亏比例 */
        public String profitRatio;
        /** 盈亏 */
        public String profit;
        /** 现价 */
        public String marketPrice;
        /**
         * Like every field in this holder, remark is kept as an unparsed String.
         */
        public String remark;
        /** 日期 */
        public String date;
    }

    /** 持仓详细信息 */
    public static class HoldingDetail
    {
        /** 币种 */
        public String currency;
        /** 股票代码 */
        public String code;
        /** 股票名称 */
        public String name;
        /** 持仓 */
        public String quantity;
        /** 市值 */
        public String marketValue;
        /** 当前价格 */
        public String marketPrice;
        /** 盈亏 */
        public String profit;
        /** 盈亏比例 */
        public String profitRatio;
        /** 成本价 */
        public String costPrice;
    }

    /**
     * Runs once per class load, before any instance exists. It passes the 36 consecutive ids 13000
     * through 13035 to fixHelper.fixfunc, then fills currencyNames.
     */
    static
    {
        fixHelper.fixfunc(new int[] { 13000, 13001, 13002, 13003, 13004, 13005, 13006, 13007, 13008, 13009, 13010, 13011,
                13012, 13013, 13014, 13015, 13016, 13017, 13018, 13019, 13020, 13021, 13022, 13023, 13024, 13025, 13026,
                13027, 13028, 13029, 13030, 13031, 13032, 13033, 13034, 13035 });
        initCurrencyNames();
        // SDK_INT is at least 1 on any device, so this branch never runs; it only keeps a
        // reference to Exists2 in the code.
        if (Build.VERSION.SDK_INT <= 0)
        {
            Exists2.class.toString();
        }
    }

    private PullToRefreshListView listView; // 下拉刷新视图控件
    private HoldingAdapter adapter; // 持仓列表Adapter
    private RelativeLayout headerBar; // 表头Layout
    private TextView titleText; // 表头文字
    private ImageView arrowImage; // 箭头图片
    private DataModel dataModel; // 数据类
    private ArrayList<HoldingItem> items; // 持仓列表数据
    private RelativeLayout footer; // 底部Layout

    TextView[] headerViews; // 表头TextView集合
    private TextView sumText;
    private TextView costText;
    private TextView profitText;

    private LayoutInflater inflater;
    private boolean refreshing; // 是否正在刷新
    private boolean hasMore; // 是否有更多数据

    private Handler handler;
    private boolean loaded; // 标识请求数据是否已返回

    private PagerAdapter pagerAdapter; // ViewPager适配器

    private PtrFrameLayout refreshLayout; // 下拉刷新视图控件

    private FrameLayout container; // 根Layout
    private View emptyView; // 空数据视图
    private TextView emptyText;
    /**
     * Keyed by Integer, the same map type that updateDetails takes.
     */
    private HashMap<Integer, HoldingDetail> detailsById; // 持仓详细信息Map
    private HashMap<Integer, String> namesById;

    /** 页码指示图片 */
    private ImageView[] indicators;
    /** 翻页页面 */
    private View[] pageViews;
    private ArrayList<LinearLayout> pages;

    private ViewPager viewPager;

    /**
     * Static and public, so it is shared by every instance. It holds three entries at indices 0 to
     * 2 once the class has loaded.
     */
    public static String[] currencyNames;

    /** 表格行数据 */
    public String[][] rows;

    public String[][] rowKeys;

    static void initCurrencyNames()
    {
        // Replaces the array on each call instead of editing the old one.
        currencyNames = new String[] { "人民币", "美元", "港币" };
    }

    // 表格标题
    String[] headers;

    /** 代码 */
    private String[] codes;
    /** 名称 */
    private String[] names;
    private String[] markets;
    private String[] accounts;

    private String[] dates;
    private String[] remarks;
    private String[] types;
    private String[] statuses;
    private String[] units;
    /** 价格 */
    private String[] prices;
    /** 市值 */
    private String[] values;
    private String[] totals;

    /** 排序 */
    private int sortMode;
    /** 当前选择行 */
    private int selectedRow;
    /** 当前页码 */
    protected int currentPage;
    /** 页总数 */
    protected int pageCount;
    /** 页大小 */
    protected int pageSize;

    protected boolean sorting;
    protected int sortColumn;
    private int pageIndex;
    private int filterMode;
    private boolean pending;

    private ArrayList<Integer> selectedPositions;

    TextView[] valueViews;
    String[] sortKeys;

    /**
     * Does no setup. Fields keep their defaults until the native methods assign them.
     */
    public HoldingTableEx()
    {
    }

    /**
     * A native method has no Java body. Calling one before the native library has bound it throws
     * UnsatisfiedLinkError.
     */
    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void onPanelClosed(int featureId, Menu menu);

    /**
     * Network replies and failures for this screen arrive only through these two native callbacks.
     */
    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void onRowSelected(int rowIndex);

    @Override
    public native void onRowAction(int rowIndex);

    @Override
    public native void onClick(View view);

    private native void applySort();

    private native void initViews();

    /**
     * 解析数据
     */
    private native int parseData(DataHolder resultHolder);

    /**
     * Both setters take a holder, a column index and a value, and return a holder of the same
     * type.
     */
    private native HoldingDetail setDetailField(HoldingDetail detail, int index, String value);

    private native HoldingItem setItemField(HoldingItem item, int index, String value);

    public native void setData(StockVo stock, int type, ArrayList<HoldingItem> holdingItems);

    /**
     * 显示数据详细信息
     */
    private native void showDetail(HoldingDetail detail);

    /**
     * 获取数据请求
     */
    private native void requestHoldings(String type);

    private native void updateDetails(HashMap<Integer, HoldingDetail> details);

    @Override
    public native void update();

    private native void setRefreshing(boolean value);

    @Override
    public native void doClick(boolean type, int pos);

    private native void setupPager();

    /**
     * Screen setup happens in native init; the Java constructor does none of it.
     */
    @Override
    public native void init();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    private native void refreshPage();

    private native void setPage(int page);

    private native void setupFooter();

    private native void setCell(int id, String text);

    private native boolean isFiltered();

    private native void loadNextPage();

    /**
     * Unlike FundFixedMenu, the resume behavior here is native too, so whether it refreshes data
     * cannot be read from Java.
     */
    @Override
    public native void onResume();

    private native void bindList(ListView listView);

    private native void resetSelection();

    private native void updateFooter();

    private native void refreshData();
}
