/*
 * Lists shares open for subscription and subscribes to one through trade requests whose replies
 * reach handleResponse tagged with their request id. onShow sends the list query; handleResponse
 * fills two parallel lists, rows holding each share's fields and texts its list line, which the
 * adapter shows. A tap looks the share up by position in rows and opens the quantity dialog, whose
 * confirm sends the subscription. Subclasses narrow the query through codeFilter.
 */
package com.android.dazhihui.trade.newstockbuy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 申购: today's new shares open for subscription (12554: 1036 code, 1037 name, 1041 issue price,
 * 1040 most shares one account may subscribe, 1021 account type), loaded when the tab is shown. A
 * tapped share is subscribed after the quantity is confirmed (12508 with the shareholder account of
 * its market, code, issue price and quantity, as the new-share purchase screen sends it).
 */
public class NewStockListFragment extends FeedbackFragment implements NewMainScreen.ScreenHandler {
    /**
     * Request ids that route replies; handleResponse drops any reply carrying neither.
     */
    private static final int QUERY = 3079, SUBSCRIBE = 3080;

    private ArrayAdapter<String> adapter;
    /**
     * Kept index for index with rows: texts.get(i) is the line shown for rows.get(i), so a tapped
     * position finds its share. Both are cleared and refilled together.
     */
    private final ArrayList<String> texts = new ArrayList<String>();
    private final ArrayList<Hashtable<String, String>> rows = new ArrayList<Hashtable<String, String>>();

    /** The code the list is limited to; "" lists every new share. */
    protected String codeFilter() {
        return "";
    }

    @Override
    public int getScreenId() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment is passed to the host's a here and to b in onDetach, so each attach is
        // matched by one detach call.
        if (activity instanceof ScreenCallback) {
            ((ScreenCallback) activity).a(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof ScreenCallback) {
            ((ScreenCallback) getActivity()).b(this);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView list = new ListView(inflater.getContext());
        TextView empty = new TextView(inflater.getContext());
        empty.setText("今日无可申购新股");
        empty.setGravity(android.view.Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, texts);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes rows directly, which holds only while texts and rows are
                // filled in step.
                subscribe(rows.get(position));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume with nothing loaded queries; later resumes keep the list until onShow runs
        // again.
        if (rows.isEmpty()) {
            onShow();
        }
    }

    @Override
    public void onShow() {
        DataHolder holder = TradeHelper.getDataHolder("12554");
        if (holder != null) {
            // A null holder sends nothing and leaves the list as it was; this class's "" filter
            // asks for every share.
            send(holder.setString("1036", codeFilter()), QUERY);
        }
    }

    private void send(DataHolder holder, int id) {
        if (getActivity() instanceof WindowsManager) {
            WindowsManager host = (WindowsManager) getActivity();
            // The one-argument TradePack is encrypted when a session key exists and plain
            // otherwise; without a WindowsManager host nothing is sent and no reply comes.
            host.sendRequest(new TradeRequest(new TradePack[] { new TradePack(holder.getData()) }, 21000, host.screenId), id);
        }
    }

    private void subscribe(final Hashtable<String, String> row) {
        String[] account = null;
        // The first account whose entry 0 equals the row's 1021 wins; its entry 1 is later sent as
        // 1019.
        for (String[] a : TradeHelper.STOCK_ACCOUNTS) {
            if (a[0].equals(row.get("1021"))) {
                account = a;
                break;
            }
        }
        if (account == null) {
            showMessage("没有该市场的股东账号");
            return;
        }
        final String[] holderAccount = account;
        final EditText quantity = new EditText(getActivity());
        quantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the per-account maximum; the entered text is only trimmed before sending,
        // with no range check here.
        quantity.setText(row.get("1040"));
        new AlertDialog.Builder(getActivity()).setTitle("申购 " + row.get("1037") + "(" + row.get("1036") + ")")
                .setMessage("发行价：" + row.get("1041") + "\n申购上限：" + row.get("1040") + "\n申购数量：").setView(quantity)
                .setPositiveButton("申购", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataHolder holder = TradeHelper.getDataHolder("12508");
                        if (holder != null) {
                            // Code and issue price come from the tapped row, only the quantity
                            // from the dialog.
                            send(holder.setString("1021", holderAccount[0]).setString("1019", holderAccount[1])
                                    .setString("1036", row.get("1036")).setString("1041", row.get("1041"))
                                    .setString("1040", quantity.getText().toString().trim()), SUBSCRIBE);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void handleResponse(NetResponse response) {
        int id = response.getRequestId();
        TradePack[] packs = response.getTradePacks();
        // Replies to other ids, empty replies and replies reaching a detached fragment are
        // dropped; only the first pack is read.
        if (id != QUERY && id != SUBSCRIBE || packs == null || packs.length == 0 || getActivity() == null) {
            return;
        }
        // A failed reply shows the server message for query and subscription alike and leaves the
        // list unchanged.
        DataHolder holder = DataHolder.parse(packs[0].getData());
        if (!holder.isSuccess()) {
            showMessage(holder.getMessage());
        } else if (id == SUBSCRIBE) {
            // The contract number is read from row 0 of the reply.
            Toast.makeText(getActivity(), "申购委托已提交，合同号：" + holder.getString(0, "1042"), Toast.LENGTH_SHORT).show();
        } else {
            rows.clear();
            texts.clear();
            // A successful reply with zero rows empties both lists, which brings up the empty
            // text.
            for (int i = 0; i < holder.getRowCount(); i++) {
                Hashtable<String, String> row = new Hashtable<String, String>();
                for (String key : new String[] { "1036", "1037", "1041", "1040", "1021" }) {
                    String value = holder.getString(i, key);
                    // Missing fields become "", so neither the list line nor a later subscription
                    // carries null.
                    row.put(key, value == null ? "" : value);
                }
                rows.add(row);
                texts.add(row.get("1037") + "  " + row.get("1036") + "\n发行价 " + row.get("1041") + "  申购上限 "
                        + row.get("1040"));
            }
            // The adapter is null until the view exists; rows are still stored, and a later view
            // shows them through texts.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
