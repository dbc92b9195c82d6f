/*
 * Supplies the pages of a ViewPager from CapitalTable's prebuilt LinearLayout views and fills each
 * page with balance figures when it is instantiated. The page list belongs to
 * CapitalTable.mViewList, and the figures come from the balance data passed in at construction. A
 * position is mapped to its label through TradeMenuGeneral.FUND_TYPE and to a currency through
 * TradeMenuGeneral.VIEW_TO_CURRENCY_TYPE, so both arrays must be at least as long as mViewList.
 */
package com.android.dazhihui.trade;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.trade.datamodel.ResponseCapitalBalanceListData;
import com.android.dazhihui.trade.datamodel.ResponseCapitalBalanceListItemData;
import com.obravan.dazhihui.R;

class CapitalTablePagerAdapter extends PagerAdapter {
    final CapitalTable capitalTable;
    /**
     * May be null, and then every page shows "--" in its four figure fields.
     */
    private final ResponseCapitalBalanceListData balanceData;

    CapitalTablePagerAdapter(final CapitalTable capital_Table, final ResponseCapitalBalanceListData data) {
        super();
        this.capitalTable = capital_Table;
        this.balanceData = data;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The cached view at this position is removed, not the passed object; they are the same
        // instance because instantiateItem returns the cached view.
        container.removeView(this.capitalTable.mViewList.get(position));
    }

    @Override
    public int getCount() {
        return this.capitalTable.mViewList.size();
    }

    @Override
    public int getItemPosition(final Object object) {
        // The inherited default returns POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebind pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LinearLayout view = this.capitalTable.mViewList.get(position);
        final TextView financeTypeTop = (TextView) view.findViewById(R.id.tv_finance_type_top);
        final TextView totalAssets = (TextView) view.findViewById(R.id.tv_total_assets);
        final TextView available = (TextView) view.findViewById(R.id.tv_available);
        final TextView desirable = (TextView) view.findViewById(R.id.tv_desirable);
        final TextView stockValue = (TextView) view.findViewById(R.id.tv_stock_value);
        final TextView financeTypeBottom = (TextView) view.findViewById(R.id.tv_finance_type_bottom);

        financeTypeTop.setText(TradeMenuGeneral.FUND_TYPE[position]);
        financeTypeBottom.setText(TradeMenuGeneral.FUND_TYPE[position]);

        // For example, position 1 reads VIEW_TO_CURRENCY_TYPE[1] and looks that currency up in the
        // balance list.
        final int currencyType = TradeMenuGeneral.VIEW_TO_CURRENCY_TYPE[position];
        if (this.balanceData == null) {
            stockValue.setText("--");
            totalAssets.setText("--");
            available.setText("--");
            desirable.setText("--");
        } else {
            final ResponseCapitalBalanceListItemData data = this.balanceData.GetData(currencyType);
            // If the list has no entry for the currency, the four fields keep whatever text they
            // already held.
            if (data != null) {
                stockValue.setText(data.StockValue);
                totalAssets.setText(data.TotalAssets);
                available.setText(data.Available);
                desirable.setText(data.Desirable);
            }
        }

        // Views are cached and reused, so a view must not still have a parent when it is added
        // here; destroyItem removing it keeps that true.
        container.addView(this.capitalTable.mViewList.get(position), 0);
        return this.capitalTable.mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(final View arg0, final Object arg1) {
        // Each page object is the view itself, so an identity comparison is enough.
        return arg0 == arg1;
    }
}
