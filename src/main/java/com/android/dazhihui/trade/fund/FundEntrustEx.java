/*
 * Declares a fund order screen that listens to view clicks and list scrolling. It holds the form
 * inputs, two list views with their adapters and item lists, a Handler, and paging counters. All
 * of its behavior, including the callbacks of its three inner classes, is in native methods, so
 * the Java side is state plus static accessors. The accessors let inner and package classes set
 * fundCode, businessType and selectedFundCode, read the inputs, lists, counters and dialog, and
 * run private methods such as g, i, j, k, n, o, q, r and w. FundMainActivity opens this screen
 * with a "fundCode" string in a Bundle.
 */
package com.android.dazhihui.trade.fund;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.fund.model.FundEntrustItem;
import com.android.dazhihui.widget.LoadingDialog;

import java.util.List;

import org.json.JSONArray;

/**
 * Because this class implements AbsListView.OnScrollListener, onScroll and onScrollStateChanged
 * below are called for any list that registers this instance as its scroll listener.
 */
public class FundEntrustEx extends WindowsManager implements View.OnClickListener, AbsListView.OnScrollListener {
    private EditText fundCodeInput;
    private TextView priceView;
    private View dateRow;
    private View typeRow;
    private EditText amountInput;
    private TextView amountHintView;
    private Button confirmButton;
    private TextView statusView;
    private View bottomRow;
    private ListView detailList;
    /**
     * This field is typed EntrustListAdapter, whereas entrustAdapter below is held only as a
     * BaseAdapter, so code using entrustAdapter sees only the BaseAdapter API.
     */
    private EntrustListAdapter detailAdapter;
    private List<FundEntrustItem> itemList;
    private View priceRow;
    private TextView quantityView;
    private View quantityRow;
    private TextView feeView;
    private LoadingDialog loadingDialog;

    private String fundCode;

    private String fundName;
    private String startDate;
    private String endDate;
    private String businessType;
    private Handler handler;
    protected int selectedIndex;
    private int entrustType;
    private String orderNo;
    private String contractNo;
    private String remark;

    private String tradeAccount;
    private int pageIndex;
    private int pageSize;
    private boolean hasMore;
    private EntrustItemClickListener itemClickListener;
    /**
     * Other classes can read totalCount and loadedCount through getTotalCount and getLoadedCount,
     * but they cannot change them.
     */
    private int totalCount;
    private int loadedCount;
    private View footerView;
    /**
     * These flags are static, so every instance of this screen shares them. They keep their values
     * after an instance is destroyed, for as long as the class stays loaded, and any class can
     * read or change them.
     */
    public static boolean isSubmitting;
    public static boolean isFirstLoad;
    private List<FundEntrustItem> entrustItems;
    private BaseAdapter entrustAdapter;
    private ListView entrustList;
    private TextView emptyView;
    private String selectedFundCode;
    private String selectedFundName;

    // 热修复框架在此注册本类方法的 native 实现；SDK_INT 判断恒为假，只保留对 Exists2 的引用。
    static {
        fixHelper.fixfunc(new int[]{13492, 13493, 13494, 13495, 13496, 13497, 13498, 13499, 13500, 13501, 13502, 13503,
                13504, 13505, 13506, 13507, 13508, 13509, 13510, 13511, 13512, 13513, 13514, 13515, 13516, 13517, 13518,
                13519, 13520, 13521, 13522, 13523, 13524, 13525, 13526, 13527, 13528, 13529, 13530, 13531, 13532, 13533,
                13534, 13535});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    // 供内部类及同包回调类访问私有成员。
    static String setFundCode(FundEntrustEx ex, String value) {
        // Like the other setters here, this returns the stored value so the caller can use it in
        // the same expression.
        ex.fundCode = value;
        return value;
    }

    static void callW(FundEntrustEx ex) {
        ex.w();
    }

    /**
     * The three callA overloads forward to the matching private native a overloads; the two-string
     * a(String, String) has no forwarder.
     */
    static void callA(FundEntrustEx ex, EditText text) {
        ex.a(text);
    }

    static void callA(FundEntrustEx ex, String first, String second, String third) {
        ex.a(first, second, third);
    }

    static void callA(FundEntrustEx ex, JSONArray array) {
        ex.a(array);
    }

    static String setBusinessType(FundEntrustEx ex, String value) {
        ex.businessType = value;
        return value;
    }

    static void callO(FundEntrustEx ex) {
        ex.o();
    }

    static String setSelectedFundCode(FundEntrustEx ex, String value) {
        ex.selectedFundCode = value;
        return value;
    }

    static void callI(FundEntrustEx ex) {
        ex.i();
    }

    static void callG(FundEntrustEx ex) {
        ex.g();
    }

    static void callJ(FundEntrustEx ex) {
        ex.j();
    }

    /**
     * Returns the field itself, not a copy, as a raw List. Callers must cast its elements to
     * FundEntrustItem, and any change they make is seen by this screen.
     */
    static List getItemList(FundEntrustEx ex) {
        return ex.itemList;
    }

    static LoadingDialog getLoadingDialog(FundEntrustEx ex) {
        return ex.loadingDialog;
    }

    static EditText getFundCodeInput(FundEntrustEx ex) {
        return ex.fundCodeInput;
    }

    static EditText getAmountInput(FundEntrustEx ex) {
        return ex.amountInput;
    }

    static String getSelectedFundCode(FundEntrustEx ex) {
        return ex.selectedFundCode;
    }

    static void callN(FundEntrustEx ex) {
        ex.n();
    }

    static int getEntrustType(FundEntrustEx ex) {
        return ex.entrustType;
    }

    static void callQ(FundEntrustEx ex) {
        ex.q();
    }

    static void callR(FundEntrustEx ex) {
        ex.r();
    }

    static void callK(FundEntrustEx ex) {
        ex.k();
    }

    static List getEntrustItems(FundEntrustEx ex) {
        return ex.entrustItems;
    }

    static int getTotalCount(FundEntrustEx ex) {
        return ex.totalCount;
    }

    static int getLoadedCount(FundEntrustEx ex) {
        return ex.loadedCount;
    }

    public FundEntrustEx() {
    }

    /**
     * Of the private natives below, only those with a callX or callA bridge above can be run from
     * outside this class.
     */
    private native void a(EditText editText);

    private native void a(String first, String second);

    private native void a(String first, String second, String third);

    private native void a(JSONArray array);

    private native void f();

    private native void g();

    /**
     * h() and l() are the only private natives that return a value, and that value is a boolean.
     */
    private native boolean h();

    private native void i();

    private native void j();

    private native void k();

    private native boolean l();

    private native void m();

    private native void n();

    private native void o();

    private native void p();

    private native void q();

    private native void r();

    private native void s();

    private native void t();

    private native void u();

    private native void v();

    private native void w();

    private native void x();

    public native void a();

    public native void a(int value);

    public native void b();

    public native void c();

    @Override
    public native void clean();

    public native void d();

    @Override
    public native void destroy();

    public native void e();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void init();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    @Override
    public native void onScrollStateChanged(AbsListView view, int scrollState);

    @Override
    public native void showToast(int type);

    @Override
    public native void update();

    /**
     * This is a non-static inner class, so each instance is tied to the FundEntrustEx that created
     * it and can reach its fields. The itemClickListener field has this type.
     */
    class EntrustItemClickListener implements AdapterView.OnItemClickListener {
        static {
            fixHelper.fixfunc(new int[]{1939, 1940});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        EntrustItemClickListener() {
        }

        @Override
        public native void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * An inner BaseAdapter whose count, item, id and view methods are all native, with each
     * instance bound to the enclosing screen.
     */
    class EntrustAdapter extends BaseAdapter {
        static {
            fixHelper.fixfunc(new int[]{1986, 1987, 1988, 1989, 1990});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        EntrustAdapter() {
        }

        @Override
        public native int getCount();

        @Override
        public native Object getItem(int position);

        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);
    }

    /**
     * An inner Handler whose handleMessage runs on the thread of the Looper it is attached to.
     */
    class EntrustHandler extends Handler {
        static {
            fixHelper.fixfunc(new int[]{1873, 1874});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * The no-argument Handler constructor attaches to the calling thread's Looper, so this
         * must be built on a thread that has one, such as the main thread; otherwise the
         * constructor throws.
         */
        EntrustHandler() {
        }

        @Override
        public native void handleMessage(Message msg);
    }

}
