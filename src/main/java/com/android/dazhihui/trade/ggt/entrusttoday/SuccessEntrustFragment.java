/*
 * Queries today's filled orders and supplies their headers and fields, using the shared NONE
 * fallback when the dictionary arrays are null.
 */
package com.android.dazhihui.trade.ggt.entrusttoday;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Today's filled stock-connect orders (12660).
 */
public class SuccessEntrustFragment extends EntrustTodayPage {

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder("12660");
        // Returns null when no 12660 holder is available.
        return holder == null ? null : holder.setInt("1206", 0).setInt("1277", 100).setString("2315", "3");
    }

    @Override
    protected String[] getHeaders() {
        return TradeLogin.Headers12661 == null ? AllEntrustFragment.NONE : TradeLogin.Headers12661;
    }

    @Override
    protected String[] getFields() {
        return TradeLogin.fields12661 == null ? AllEntrustFragment.NONE : TradeLogin.fields12661;
    }
}
