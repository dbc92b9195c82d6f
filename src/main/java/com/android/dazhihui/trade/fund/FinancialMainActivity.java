/*
 * Wealth-product home screen made of a header with a summary row, five item rows, a sort bar for
 * term, price and rate, an empty-state tip, and a non-scrolling product list backed by
 * ProductAdapter. The activity listens for its own clicks. Its lifecycle, resume, click and
 * network callbacks are native, as are the adapter's methods, so the Java side declares the views,
 * the shared productList and the row holder they work through.
 */
package com.android.dazhihui.trade.fund;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.fund.model.FundProduct;
import com.android.dazhihui.widget.NoScrollListView;
import com.android.dazhihui.widget.SingleLineTextView;

import java.util.List;

import org.json.JSONArray;

public class FinancialMainActivity extends WindowsManager implements View.OnClickListener {
    private View headerView;

    private LinearLayout summaryLayout;
    private TextView summaryTitleText;
    private TextView summaryTipText;
    private ImageView arrowImage;

    private RelativeLayout firstItemLayout;
    private TextView firstItemText;
    private TextView firstValueText;
    private View dividerView;
    private RelativeLayout secondItemLayout;
    private TextView secondItemText;
    private RelativeLayout thirdItemLayout;
    private TextView thirdItemText;
    private RelativeLayout fourthItemLayout;
    private TextView fourthItemText;
    private RelativeLayout fifthItemLayout;

    private RelativeLayout sortLayout;
    private TextView sortTermText;
    private TextView sortPriceText;
    private TextView sortRateText;

    private LinearLayout emptyTipLayout;
    private TextView emptyTipText;
    private NoScrollListView productListView;
    private ProductAdapter productAdapter;
    /**
     * Field of the outer activity; ProductAdapter is an inner class, so it can reach this list
     * directly.
     */
    private List<FundProduct> productList;

    static {
        fixHelper.fixfunc(new int[]{12648, 12649, 12650, 12651, 12652, 12653, 12654, 12655, 12656, 12657, 12658, 12659, 12660, 12661, 12662, 12663, 12664});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native void a();

    private native void b();

    private native void c();

    private native void d();

    private native void a(FundProduct product, FinancialMainActivity.ProductAdapter.ProductViewHolder holder);

    private native void a(JSONArray array);

    private native String a(String first, String second);

    private native void a(boolean show);

    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    @Override
    public native void onClick(View view);

    @Override
    public native void onResume();

    @Override
    public native void update();

    /**
     * This is a non-static inner class, so each adapter keeps a reference to the
     * FinancialMainActivity that created it.
     */
    class ProductAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        static {
            fixHelper.fixfunc(new int[]{7057, 7058, 7059, 7060, 7061});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public ProductAdapter(Context context) {

        }

        /**
         * The native adapter methods supply the count, items, ids and row views for the product
         * list.
         */
        @Override
        public native int getCount();

        @Override
        public native Object getItem(int position);

        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);

        /**
         * Holds the views of one product row; being nested in the adapter, each instance belongs
         * to an adapter instance.
         */
        class ProductViewHolder {
            TextView changeText;
            TextView volumeText;
            TextView amountText;
            TextView profitText;
            TextView rateText;
            // 自定义控件用于处理多余部分
            SingleLineTextView nameText;
            TextView priceText;


        }
    }

}
