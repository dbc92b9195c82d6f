/*
 * Lists today's filled orders. Server-supplied columns are preferred when TradeLogin provides
 * them.
 */
package com.android.dazhihui.trade.entrusttoday;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Today's filled orders (11140).
 */
public class EntrustSuccessFragment extends EntrustTodayPage {
    private static final String[] HEADERS = { "证券名称", "成交数量", "成交价格", "买卖类别", "成交时间" };
    private static final String[] FIELDS = { "1037", "1047", "1048", "1026", "1046" };

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder("11140");
        // Adds 1217 "1" to the usual 0/100 values, and sends 1036 and 1026 empty.
        return holder == null ? null : holder.setInt("1206", 0).setInt("1277", 100).setString("1217", "1")
                .setString("1036", "").setString("1026", "");
    }

    @Override
    protected String[] getHeaders() {
        // Falls back to the five built-in columns, paired by index with FIELDS.
        return TradeLogin.Headers11141 == null ? HEADERS : TradeLogin.Headers11141;
    }

    @Override
    protected String[] getFields() {
        return TradeLogin.fields11141 == null ? FIELDS : TradeLogin.fields11141;
    }
}
