package com.android.dazhihui.trade.strategy;

import android.os.Bundle;

import com.android.dazhihui.trade.entrusttoday.EntrustTodayPage;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;

import java.util.Hashtable;

/**
 * The client's strategy orders in one state (the "status" argument: D waiting to be placed, A
 * being monitored, E executed, C expired), from query 12890 (1043 state filter): stock, strategy
 * type (1905), side, trigger price (1904), order price, quantity and strategy number (1042). A
 * strategy still waiting or monitored can be cancelled on tap (12892 with its number).
 */
public class StrategyListFragment extends EntrustTodayPage {
    private static final String[] HEADERS = { "证券名称", "证券代码", "策略类型", "买卖", "触发价", "委托价", "数量", "策略编号" };
    private static final String[] FIELDS = { "1037", "1036", "1905", "1027", "1904", "1041", "1040", "1042" };

    public StrategyListFragment() {
    }

    public StrategyListFragment(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        setArguments(bundle);
    }

    private String status() {
        return getArguments().getString("status");
    }

    @Override
    protected DataHolder buildQuery() {
        DataHolder holder = TradeHelper.getDataHolder("12890");
        return holder == null ? null : holder.setString("1043", status()).setInt("1206", 0).setInt("1277", 100);
    }

    @Override
    protected DataHolder buildCancel(Hashtable<String, String> row) {
        DataHolder holder = TradeHelper.getDataHolder("12892");
        if (holder == null || !("D".equals(status()) || "A".equals(status()))) {
            return null;
        }
        return holder.setString("1042", row.get("1042"));
    }

    @Override
    protected String[] getHeaders() {
        return HEADERS;
    }

    @Override
    protected String[] getFields() {
        return FIELDS;
    }
}
