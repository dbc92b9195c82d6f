/*
 * Shows the three-entry order menu and, before building it, fills the shared shareholder-account
 * table from the login accounts if no earlier screen has. Taps on the list go to
 * TradeOrdersItemClickListener, and network replies are ignored here.
 */
package com.android.dazhihui.trade.hgt;

import android.widget.ListView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

/**
 * 港股通交易菜单：买入、卖出、撤单（TradeOrdersItemClickListener）。SH_AND_HK_ACCOUNT 是各港股通
 * 页面共用的沪港通股东账号 { 1021 类别, 1019 账号, 1394 主账号标志 }，由 dealShAandHkAccount 从登录
 * 回包的股东账号中挑出。
 */
public class TradeOrders extends WindowsManager {
    public static String[][] SH_AND_HK_ACCOUNT;

    private String[] listName = { "委托买入", "委托卖出", "委托撤单" };

    /** Keeps the shareholder accounts of type 17 (沪港通); null when there is none. */
    public static void dealShAandHkAccount() {
        ArrayList<String[]> accounts = new ArrayList<String[]>();
        if (TradeHelper.STOCK_ACCOUNTS != null) {
            for (String[] account : TradeHelper.STOCK_ACCOUNTS) {
                // Only rows whose first field is "17" and that also carry an account number
                // qualify. A missing third field becomes null, so every kept row has exactly three
                // slots.
                if (account != null && account.length > 1 && "17".equals(account[0])) {
                    accounts.add(new String[] { account[0], account[1], account.length > 2 ? account[2] : null });
                }
            }
        }
        // The table is set to null rather than an empty array when nothing matched, so init scans
        // again on the next open. For example, accounts of types 17, 11 and 17 give two rows.
        SH_AND_HK_ACCOUNT = accounts.isEmpty() ? null : accounts.toArray(new String[accounts.size()][]);
    }

    @Override
    public void init() {
        screenId = GameConst.SCREEN_TRADE_ORDERS;
        setContentView(R.layout.fundmenu_layout);
        super.setTradeTitle("港股通委托");
        if (SH_AND_HK_ACCOUNT == null) {
            dealShAandHkAccount();
        }
        ListView lv = (ListView) findViewById(R.id.FundMenu_ListView);
        lv.setAdapter(new ChildMenuListAdapter(listName, this));
        lv.setOnItemClickListener(new TradeOrdersItemClickListener(this));
    }

    @Override
    public void httpCompleted(Response response) {
    }
}
