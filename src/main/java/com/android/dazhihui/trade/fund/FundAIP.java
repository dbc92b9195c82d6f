/*
 * Screen for a list of fund auto-investment plans, backed by a ListView with empty, loading and
 * footer views. It also listens for scrolling, and it keeps a plan list, a page counter and
 * hasMore and loading flags as the state for paging through the list. Its lifecycle, menu, click,
 * scroll and network callbacks are native, as are the adapter methods and the shared row click
 * listener.
 */
package com.android.dazhihui.trade.fund;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.fund.model.AIPInfo;

import java.util.List;

public class FundAIP extends WindowsManager implements View.OnClickListener, AbsListView.OnScrollListener {

    // 定投列表
    private ListView planListView;
    private View emptyView;
    private View loadingView;
    private View footerView;
    // 适配器
    private BaseAdapter planAdapter;
    private List<AIPInfo> planList;
    /**
     * hasMore, loading and currentPage are kept on the activity, so they survive across scroll
     * callbacks for as long as the screen lives.
     */
    private boolean hasMore;
    private boolean loading;
    private int currentPage;
    /**
     * A single listener instance that rows can share instead of creating one listener per row.
     */
    private AipClickListener clickListener;

    static {
        fixHelper.fixfunc(new int[]{4924, 4925, 4926, 4927, 4928, 4929, 4930, 4931, 4932, 4933, 4934, 4935, 4936, 4937,
                4938, 4939, 4940, 4941, 4942, 4943});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FundAIP() {
    }

    private native String a(String value);

    private native void b(AIPInfo info);

    private native void c(AIPInfo info);

    private native void d(AIPInfo info);

    private native void b();

    public native void a();

    public native void a(AIPInfo info);

    @Override
    public native void init();

    @Override
    public native void onResume();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);


    @Override
    public native void onClick(View v);

    /**
     * Called on every scroll change, with the first visible index, the number of visible rows and
     * the total row count, including any footer.
     */
    @Override
    public native void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount);

    @Override
    public native void onScrollStateChanged(AbsListView view, int scrollState);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int itemId);



    /**
     * This is a non-static inner class, so it can read planList and the other activity fields
     * directly.
     */
    class AipAdapter extends BaseAdapter {

        static {
            fixHelper.fixfunc(new int[]{3145, 3146, 3147, 3148, 3149});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        AipAdapter() {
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
     * Holds one plan row's views, including the suspend and terminate buttons and the status,
     * period, next-date, total, rate and amount texts.
     */
    class AipViewHolder {
        private TextView nameText;
        private TextView codeText;
        private Button suspendButton;
        private Button terminateButton;
        private TextView statusText;
        private TextView remarkText;
        private TextView periodText;
        private TextView nextDateText;
        private TextView totalText;
        private TextView rateText;
        private TextView amountText;

        static {
            fixHelper.fixfunc(new int[]{3256, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        AipViewHolder() {
        }
    }

    /**
     * This inner class reaches the outer activity, so a single instance can serve the buttons of
     * every row.
     */
    class AipClickListener implements View.OnClickListener {

        static {
            fixHelper.fixfunc(new int[]{460, 461});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        AipClickListener() {
        }

        @Override
        public native void onClick(View view);
    }
}
