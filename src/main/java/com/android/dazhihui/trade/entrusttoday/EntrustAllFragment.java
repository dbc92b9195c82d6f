/*
 * Lists all of today's orders with every filter field left empty. Server-supplied columns are
 * preferred when TradeLogin has them.
 */
package com.android.dazhihui.trade.entrusttoday;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * Today's orders, all of them (11134).
 */
public class EntrustAllFragment extends EntrustTodayPage {
    static final String[] HEADERS = { "证券名称", "委托状态", "委托数量", "委托价格", "买卖类别", "申报时间", "成交数量",
            "成交价格", "证券代码", "合同号" };
    static final String[] FIELDS = { "1037", "1043", "1040", "1041", "1026", "1039", "1047", "1048", "1036", "1042" };

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder("11134");
        // Same template as the cancelable tab, but with 1026 empty instead of "2".
        return holder == null ? null : holder.setString("1026", "").setString("1036", "").setInt("1206", 0).setInt("1277", 100);
    }

    @Override
    protected String[] getHeaders() {
        // Headers and fields are paired by index when rows are drawn, so an override must come
        // with a matching fields11135.
        return TradeLogin.Headers11135 == null ? HEADERS : TradeLogin.Headers11135;
    }

    @Override
    protected String[] getFields() {
        return TradeLogin.fields11135 == null ? FIELDS : TradeLogin.fields11135;
    }
}
