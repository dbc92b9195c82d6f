/*
 * Builds the today's-orders query for every order and supplies its column headers and fields,
 * falling back to a single empty column while the dictionary arrays are not loaded.
 */
package com.android.dazhihui.trade.ggt.entrusttoday;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Today's stock-connect orders, all of them (12658).
 */
public class AllEntrustFragment extends EntrustTodayPage {
    /**
     * One empty header or field. The sibling order pages use it as their fallback too.
     */
    static final String[] NONE = { "" };

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder("12658");
        // Returns null when no 12658 holder is available.
        return holder == null ? null : holder.setString("1214", "0").setInt("1206", 0).setInt("1277", 100).setString("2315", "3");
    }

    @Override
    protected String[] getHeaders() {
        return TradeLogin.Headers12659 == null ? NONE : TradeLogin.Headers12659;
    }

    @Override
    protected String[] getFields() {
        return TradeLogin.fields12659 == null ? NONE : TradeLogin.fields12659;
    }
}
