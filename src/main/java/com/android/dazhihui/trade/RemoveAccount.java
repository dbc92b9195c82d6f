/*
 * Lists the stored trade accounts with masked numbers and deletes one, first on the server and
 * then locally. execute sends a request built from the account at removeIndex. When the reply is
 * OK, httpCompleted drops that account from Storage.TRADE_ACCOUNTS and a matching entry from
 * Storage.CUSTOM_MANAGER, saves both, rebuilds the list and broadcasts a refresh. removeIndex must
 * point at a row of the current list before execute is called, because list positions and array
 * indexes are the same.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.RemoveListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class RemoveAccount extends WindowsManager {
    private ListView listView;
    int removeIndex;
    private Storage store;
    String[] headers = new String[]{"名称"};
    protected DataHolder holder;
    int keyCode;
    String[] fields = new String[]{"1006"};
    ArrayList<String> items1;
    RemoveListAdapter adapter;
    protected int startIndex = 0, totalCount = 0;

    /**
     * Returns a copy of s that is one row shorter and lacks row index, so index must be within
     * 0..s.length-1. For length 3 and index 1, the first copy takes s[0], and the second copies
     * 2-1=1 row, s[2], into slot 1.
     */
    private String[][] remove(String[][] s, int index) {
        String[][] newLoginInfo = new String[s.length - 1][];
        System.arraycopy(s, 0, newLoginInfo, 0, index);
        System.arraycopy(s, index + 1, newLoginInfo, index, newLoginInfo.length - index);
        return newLoginInfo;
    }

    /**
     * Rebuilds the whole screen, so it is also called after a deletion to show the shorter array.
     * Each label is the 1-based position, "、", then the masked column [1], so list position i maps
     * to Storage.TRADE_ACCOUNTS[i].
     */
    private void updateItems() {
        items1 = new ArrayList<String>();
        for (int i = 0; i < Storage.TRADE_ACCOUNTS.length; i++) {
            items1.add(new StringBuilder(String.valueOf(i + 1)).append("、").append(TradeHelper.maskAccount(Storage.TRADE_ACCOUNTS[i][1])).toString());
        }

        setContentView(R.layout.removeaccount_layout);
        super.setTradeTitle("删除账户");
        listView = (ListView) this.findViewById(R.id.removeaccount_listview);
        adapter = new RemoveListAdapter(this, items1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RemoveAccountItemClickListener(this));
        // The Storage kept in store is reused by httpCompleted, which saves through it and then
        // closes it again.
        store = new Storage(this);
        store.close();
    }

    public void init() {
        screenId = 3005;
        updateItems();
    }

    public void onCreateOptionMenu(Menu menu) {

    }

    public void onOptionMenuSelect(int item) {

    }

    public void httpException(Exception e) {

    }

    public void httpCompleted(Response r) {
        TradePack[] tradePacks = r.getTradePack();

        // Replies with request id -1369 are ignored entirely.
        if (r.getTradeRequestId() != -1369) {
            if (tradePacks == null) {
                Toast toast = Toast.makeText(RemoveAccount.this, "　　连接失败，请重试。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            DataHolder result = DataHolder.getFrom(tradePacks[0].getData());
            if (!result.isOK()) {
                Toast toast = Toast.makeText(RemoveAccount.this, result.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // Local data changes only after the server has reported success.
            Storage.TRADE_ACCOUNTS = remove(Storage.TRADE_ACCOUNTS, removeIndex);
            store.save(25);

            if (Storage.CUSTOM_MANAGER != null && Storage.CUSTOM_MANAGER.length > 0) {
                // This must be read before updateItems rebuilds items1, so that the label still
                // belongs to the deleted account.
                String name1 = items1.get(removeIndex);
                // strip the "n、" numbering prefix to get the masked account
                name1 = name1.substring(name1.indexOf("、") + 1);
                for (int i = 0; i < Storage.CUSTOM_MANAGER.length; i++) {
                    // Custom-manager rows are matched on column 0 against the masked account text,
                    // not the raw account.
                    if (Storage.CUSTOM_MANAGER[i][0].equals(name1)) {
                        Storage.CUSTOM_MANAGER = remove(Storage.CUSTOM_MANAGER, i);
                    }
                }
                store.save(46);
            }

            store.close();
            updateItems();
            setIndex(0);

            Toast toast = Toast.makeText(RemoveAccount.this, "　　账号删除完毕。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // Screens listening for this action can refresh their own account lists.
            Intent intent = new Intent();
            intent.setAction("refresh_accountListActivity");
            sendBroadcast(intent);
        }

        return;
    }
    public void execute() {
        sendRemoveAccount();
    }

    public void sendRemoveAccount() {
        // Sends the mobile account pair plus columns 0, 1 (under two keys) and 2 of the selected
        // trade account; an out-of-range removeIndex throws here before anything is sent.
        DataHolder holder = new DataHolder("13010").setString("2000", "").
                setString("2002", Storage.MOBILE_ACCOUNT[0]).
                setString("2007", Storage.MOBILE_ACCOUNT[1]).
                setString("1021", Storage.TRADE_ACCOUNTS[removeIndex][0]).
                setString("1016", Storage.TRADE_ACCOUNTS[removeIndex][1]).
                setString("1019", Storage.TRADE_ACCOUNTS[removeIndex][1]).
                setString("1005", Storage.TRADE_ACCOUNTS[removeIndex][2]);

        TradePack[] tradePacks = new TradePack[]{new TradePack(holder.getData())};

        // 0x01 is passed as the request id, and httpCompleted handles the reply without checking
        // it.
        Request r = new Request(tradePacks, 0x5208, screenId);
        sendRequest(r, 0x01);
    }

    public void update() {

    }
    public void clean() {

    }
    public void destroy() {

    }

}
