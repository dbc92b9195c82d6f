/*
 * Queries the cancellable orders and builds the cancel request for a tapped row. It supplies
 * headers and fields with the shared NONE fallback.
 */
package com.android.dazhihui.trade.ggt.entrusttoday;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

import java.util.Hashtable;

/**
 * Today's stock-connect orders that can be cancelled (12656); a tapped order is cancelled with
 * 12652 by its order number (1800).
 */
public class CancelableEntrustFragment extends EntrustTodayPage {

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder("12656");
        return holder == null ? null : holder.setInt("1206", 0).setInt("1277", 100).setString("2315", "3");
    }

    @Override
    protected DataHolder buildCancel(Hashtable<String, String> row) {
        DataHolder holder = TradeHelper.getDataHolder("12652");
        // A row without 1800 sends an empty order number rather than null.
        String entrustNo = row.get("1800");
        return holder == null ? null : holder.setString("1800", entrustNo == null ? "" : entrustNo).setString("2315", "3");
    }

    @Override
    protected String[] getHeaders() {
        return TradeLogin.Headers12657 == null ? AllEntrustFragment.NONE : TradeLogin.Headers12657;
    }

    @Override
    protected String[] getFields() {
        return TradeLogin.fields12657 == null ? AllEntrustFragment.NONE : TradeLogin.fields12657;
    }
}
