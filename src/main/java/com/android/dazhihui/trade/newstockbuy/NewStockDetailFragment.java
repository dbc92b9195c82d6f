/*
 * Supplies the query and columns of one new-share result tab to the entrust-list page it extends,
 * which sends buildQuery's request and lays reply rows out by getHeaders and getFields. The tag
 * argument picks both the request and the column set.
 */
package com.android.dazhihui.trade.newstockbuy;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * A new-share result tab ("tag"): won lots (NewStockTabType.BUY, 12024) or allotted numbers
 * (APPOINT, 11148), between the "sdate" and "edate" arguments (yyyyMMdd; by default the last
 * thirty days).
 */
public class NewStockDetailFragment extends EntrustTodayPage {
    /**
     * One blank column, used by the won-lots tab until login has supplied its 12025 columns.
     */
    private static final String[] NONE = { "" };
    private static final String[] NUMBER_HEADERS = { "证券名称", "起始配号", "配号数量", "配号日期", "证券代码" };
    /**
     * Entry i here is the field shown under NUMBER_HEADERS[i], so both arrays must keep the same
     * length and order.
     */
    private static final String[] NUMBER_FIELDS = { "1037", "1057", "1058", "1056", "1036" };

    /** One value row of a new-share detail request. */
    public static class Item {
    }

    private boolean isBuyTab() {
        // Any tag but 1 counts as the allotted-numbers tab, a missing tag included, since getInt
        // then gives 0.
        return getArguments().getInt("tag") == NewStockTabType.BUY;
    }

    private String argument(String key, String def) {
        return getArguments().getString(key, def);
    }

    @Override
    public void onShow() {
        // Requeries every time the tab is shown.
        refresh();
    }

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder(isBuyTab() ? "12024" : "11148");
        // A null holder gives the base page a null query; dates absent from the arguments fall
        // back to the default window.
        return holder == null ? null : holder.setString("1022", argument("sdate", TradeHelper.getDate(-30)))
                .setString("1023", argument("edate", TradeHelper.getDate(0))).setInt("1206", 0).setInt("1277", 100);
    }

    @Override
    protected String[] getHeaders() {
        if (isBuyTab()) {
            return TradeLogin.Headers12025 == null ? NONE : TradeLogin.Headers12025;
        }
        // Columns sent by the server for 11149 win over the built-in five.
        return TradeLogin.Headers11149 == null ? NUMBER_HEADERS : TradeLogin.Headers11149;
    }

    @Override
    protected String[] getFields() {
        if (isBuyTab()) {
            return TradeLogin.fields12025 == null ? NONE : TradeLogin.fields12025;
        }
        return TradeLogin.fields11149 == null ? NUMBER_FIELDS : TradeLogin.fields11149;
    }
}
