/*
 * Lists today's orders filtered by 1026 "2". A tapped row becomes a cancel request built from that
 * row's values.
 */
package com.android.dazhihui.trade.entrusttoday;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

import java.util.Hashtable;

/**
 * Today's orders that can still be cancelled (11134, 1026 = 2); a tapped order is cancelled with
 * 11114, copying its 1036, 1037, 1026, 1042, 1019 and 1003.
 */
public class EntrustCancelableFragment extends EntrustTodayPage {

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder("11134");
        // 1206 is 0 and 1277 is 100, as on the other tabs.
        return holder == null ? null : holder.setString("1026", "2").setString("1036", "").setInt("1206", 0).setInt("1277", 100);
    }

    @Override
    protected DataHolder buildCancel(Hashtable<String, String> row) {
        DataHolder holder = TradeHelper.getDataHolder("11114");
        if (holder == null) {
            return null;
        }
        // 1212 is set to "1" before the copied fields.
        holder.setString("1212", "1");
        for (String field : new String[] { "1036", "1037", "1026", "1042", "1019", "1003" }) {
            String value = row.get(field);
            // A field missing from the row is sent as "", so each listed key is always present in
            // the request.
            holder.setString(field, value == null ? "" : value);
        }
        return holder;
    }

    @Override
    protected String[] getHeaders() {
        // Shares the built-in columns of EntrustAllFragment when no server columns are set.
        return TradeLogin.Headers11135 == null ? EntrustAllFragment.HEADERS : TradeLogin.Headers11135;
    }

    @Override
    protected String[] getFields() {
        return TradeLogin.fields11135 == null ? EntrustAllFragment.FIELDS : TradeLogin.fields11135;
    }
}
