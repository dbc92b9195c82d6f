/*
 * Shows the money-box fund orders of the last thirty days as a text list. init builds the screen
 * (close and logout buttons, an empty-text view and a list whose adapter is backed by rows) and
 * sends one 11908 query with trade request id 2. httpCompleted keeps only the rows whose 1090 code
 * FundHome.isMoneyFund accepts, formats each into two lines and refreshes the adapter. rows is
 * shared by the adapter and the reply handler, so it is refilled in place and never replaced.
 */
package com.android.dazhihui.moneybox;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;

import java.util.ArrayList;

/**
 * The money box records of the last thirty days: the fund orders (11908: 1091 name, 1283 kind,
 * 1093 amount, 1111 shares, 1043 state, 1038 date) of the configured money funds. The screen can
 * also log out of trading.
 */
public class FundDetail extends WindowsManager {
    /**
     * The adapter was built on this exact instance, so it must be cleared and refilled rather than
     * reassigned, or the list would stop updating.
     */
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    public void init() {
        screenId = 3403;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new FundDetailCloseClick(this));
        Button logout = new Button(this);
        logout.setText("退出交易");
        logout.setOnClickListener(new FundDetailLogoutClick(this));
        bar.addView(close);
        bar.addView(logout);
        root.addView(bar);
        TextView empty = new TextView(this);
        empty.setText("-无记录-");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FundDetailItemClick(this));
        root.addView(empty);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The "-无记录-" text shows whenever rows is empty: before the reply arrives, and when no
        // returned row is a money fund.
        list.setEmptyView(empty);
        setContentView(root);
        // When no holder is returned, no query is sent and the list stays empty.
        DataHolder holder = TradeHelper.getDataHolder("11908");
        if (holder != null) {
            // 1022 and 1023 bound the query window from thirty days back (offset -30) to today
            // (offset 0); the other fields are sent as given.
            holder.setString("1022", TradeHelper.getDate(-30)).setString("1023", TradeHelper.getDate(0)).setInt("1206", 0)
                    .setInt("1277", 100).setString("1670", "1");
            // Id 2 is the trade request id that httpCompleted checks for.
            sendRequest(new Request(new TradePack[] { new TradePack(holder.getData()) }, 21000, screenId), 2);
        }
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        // Replies without packs, or for any other request id, are ignored and the current list
        // stays.
        if (packs == null || response.getTradeRequestId() != 2) {
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (!holder.isOK()) {
            showMessage(holder.getMessage());
            return;
        }
        // Cleared first so a repeated reply does not duplicate entries.
        rows.clear();
        for (int i = 0; i < holder.getRowCount(); i++) {
            if (!FundHome.isMoneyFund(holder.getString(i, "1090"))) {
                continue;
            }
            // Each entry reads "name  kind", then on a second line "金额 amount  份额 shares  state
            // date", every field passed through TradeHelper.trimnull.
            rows.add(TradeHelper.trimnull(holder.getString(i, "1091")) + "  " + TradeHelper.trimnull(holder.getString(i, "1283"))
                    + "\n金额 " + TradeHelper.trimnull(holder.getString(i, "1093")) + "  份额 "
                    + TradeHelper.trimnull(holder.getString(i, "1111")) + "  " + TradeHelper.trimnull(holder.getString(i, "1043"))
                    + "  " + TradeHelper.trimnull(holder.getString(i, "1038")));
        }
        // Notified once after the whole rebuild, so the list redraws a single time.
        adapter.notifyDataSetChanged();
    }
}
