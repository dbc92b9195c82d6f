/*
 * Lists the fund companies open for account opening. init sends a single query as request 2, and
 * the reply fills the list with numbered company names. The whole reply is kept in holder, so a
 * tapped list position can be matched to the same row.
 */
package com.android.dazhihui.trade;

import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 基金开户第一步：列出可开户的基金公司（11924，行里 1115 公司代码、1089 公司名称），点选一家后
 * FundCompanyItemClickListener 带着 cid / cname 进 FundOpenForm。
 */
public class FundCompanyTable extends WindowsManager {

    ChildMenuListAdapter adapter;
    DataHolder holder;
    private ListView listView;

    @Override
    public void init() {
        screenId = 3024;
        setContentView(R.layout.ifundmenu_layout);
        super.setTradeTitle("基金公司");
        listView = (ListView) findViewById(R.id.IFundMenu_ListView);
        listView.setOnItemClickListener(new FundCompanyItemClickListener(this));
        DataHolder request = TradeHelper.getDataHolder("11924").setString("1011", "").setString("1206", "0")
                .setString("1277", "100");
        sendRequest(new Request(new TradePack[] {new TradePack(request.getData())}, 21000, screenId), 2);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        // Replies with another request id, or with no packs, are dropped and the list stays as it
        // was.
        if (response.getTradeRequestId() != 2 || packs == null) {
            return;
        }
        DataHolder reply = DataHolder.getFrom(packs[0].getData());
        if (!reply.isOK()) {
            showMessage(reply.getMessage());
            return;
        }
        String[] names = new String[reply.getRowCount()];
        for (int i = 0; i < names.length; i++) {
            // Numbering starts at 1: row 0 becomes "1." followed by its 1089 value. Rows keep
            // their order, so list position i is holder row i.
            names[i] = (i + 1) + "." + reply.getString(i, "1089");
        }
        // holder and the adapter are replaced only after a successful reply, so a failed reply
        // keeps the previous rows.
        holder = reply;
        adapter = new ChildMenuListAdapter(names, this);
        listView.setAdapter(adapter);
    }
}
