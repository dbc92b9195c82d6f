/*
 * Profit-detail screen holding a ListView, its ProfitAdapter, a list of FundRevenue items, and
 * sortOrder, type and total fields. As in PersonalInfo, every method here, the adapter's included,
 * is declared native. The Java code sets only the fields and the static initializers.
 */
package com.android.dazhihui.trade.cashsteward;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

import java.util.List;

/**
 * 收益明细
 */
public class ProfitDetail extends WindowsManager {

    static {
        // Runs once at class load, before any instance is built, and passes this int array to
        // fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{6032, 6033, 6034, 6035, 6036, 6037, 6038, 6039, 6040, 6041, 6042, 6043});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private ListView listView;
    private ProfitAdapter adapter;
    private List<FundRevenue> revenues;
    private int sortOrder;
    private int type;
    private double total;

    @Override
    public native void init();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int item);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    private native void a();

    private native void b();

    private native double a(FundRevenue revenue);

    class ProfitAdapter extends BaseAdapter {

        /**
         * Holds a ProfitDetail reference for the adapter; only its native methods use it.
         */
        ProfitDetail owner;

        static {
            // Separate from the outer class's initializer: it runs when ProfitAdapter itself is
            // first loaded and passes its own int array.
            fixHelper.fixfunc(new int[]{9662, 9663, 9664, 9665, 9666, 9667});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public native boolean isEnabled(int position);

        @Override
        public native int getCount();

        @Override
        public native Object getItem(int position);

        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);
    }
}
