package com.android.dazhihui.trade.newstockbuy;

/**
 * 申购 limited to the new share of the "scode" argument (the code NewStockBuyEx was opened with).
 */
public class StockFilterFragment extends NewStockListFragment {
    @Override
    protected String codeFilter() {
        return getArguments().getString("scode", "");
    }
}
