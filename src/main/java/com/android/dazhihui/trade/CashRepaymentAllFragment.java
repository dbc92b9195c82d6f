/*
 * Fragment of MarginCashRepayment that builds its layout in code. It queries the amounts on resume
 * while visible, and sends a repayment for the typed amount. Every request goes through the host's
 * sendRequest with this instance's requestId. handleResponse tells the replies apart by function
 * code: 12125 updates the two amount lines, and any other successful reply is taken as the
 * repayment's answer and triggers a new query. Subclasses change only repayType, which both
 * requests put in 1558.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.fragment.FeedbackFragment;

/**
 * 现金还款, all debts (repayment type 1558 = 0; the other tabs override repayType): shows the cash
 * available and the amount owed (12124, 1026 "5": 1462, 1463, as MarginTransaction's cash
 * repayment reads them) and repays the amount entered (12026, 1026 "5", amount in 1041). Both
 * requests carry this page's request id; MarginCashRepayment hands their replies back.
 */
public class CashRepaymentAllFragment extends FeedbackFragment {
    /**
     * Shared by all instances and subclasses, so each new fragment gets its own id: the first
     * 8801, the next 8802.
     */
    private static int nextRequestId = 8801;

    private TextView availableText;
    private TextView owedText;
    private EditText amountEdit;

    public CashRepaymentAllFragment() {
        requestId = nextRequestId++;
    }

    /** Repayment type 1558: 0 all, 1 financing (融资), 2 securities lending (融券). */
    protected int repayType() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 12 density-independent pixels converted to pixels and truncated: a density of 1.5 gives
        // 18.
        int pad = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        availableText = new TextView(inflater.getContext());
        root.addView(availableText);
        owedText = new TextView(inflater.getContext());
        root.addView(owedText);
        // Shows "--" in both lines until the first query reply arrives.
        show(null, null);
        amountEdit = new EditText(inflater.getContext());
        amountEdit.setHint("还款金额(元)");
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(amountEdit);
        Button submit = new Button(inflater.getContext());
        submit.setText("还款");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repay();
            }
        });
        root.addView(submit);
        return root;
    }

    private void show(String available, String owed) {
        availableText.setText("可用金额：" + (available == null ? "--" : available));
        owedText.setText("需还款金额：" + (owed == null ? "--" : owed));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that is visible to the user queries on resume. Hidden tabs send nothing
        // until they are shown.
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        DataHolder holder = TradeHelper.getDataHolder("12124");
        // getDataHolder can return null here, and then no query is sent.
        if (holder != null) {
            send(holder.setString("1026", "5").setString("1552", "1").setInt("1558", repayType()));
        }
    }

    private void repay() {
        MarginCashRepayment host = (MarginCashRepayment) getActivity();
        String amount = amountEdit.getText().toString().trim();
        // Only emptiness is checked. The amount text goes into 1041 as typed, after trimming.
        if (amount.length() == 0) {
            host.showToast(2);
            return;
        }
        DataHolder holder = TradeHelper.getDataHolder("12026");
        if (holder == null) {
            return;
        }
        // With no stock accounts, both account fields are sent empty. Otherwise the first
        // account's element 1 goes into 1019 and element 0 into 1021.
        String[] account = TradeHelper.STOCK_ACCOUNTS.length > 0 ? TradeHelper.STOCK_ACCOUNTS[0] : new String[] { "", "" };
        send(holder.setString("1026", "5").setString("1019", account[1]).setString("1021", account[0])
                .setString("1003", "").setString("1036", "").setString("1041", amount).setString("1040", "")
                .setInt("1028", 0).setInt("1558", repayType()));
        // The toast and the cleared field happen right after sending, before any reply arrives.
        host.showToast(3);
        amountEdit.setText("");
    }

    private void send(DataHolder holder) {
        MarginCashRepayment host = (MarginCashRepayment) getActivity();
        // A detached fragment has no host, so the request is silently dropped.
        if (host != null) {
            host.sendRequest(new TradeRequest(new TradePack[] { new TradePack(holder.getData()) }, 21000, host.screenId),
                    requestId);
        }
    }

    @Override
    public void handleResponse(NetResponse response) {
        TradePack[] packs = response.getTradePacks();
        // Replies that arrive after the fragment is detached, or that carry no pack, are ignored.
        if (packs == null || packs.length == 0 || getActivity() == null) {
            return;
        }
        DataHolder holder = DataHolder.parse(packs[0].getData());
        if (!holder.isSuccess()) {
            showMessage(holder.getMessage());
        } else if ("12125".equals(holder.getFunc())) {
            show(holder.getString(0, "1462"), holder.getString(0, "1463"));
        } else {
            showMessage("还款委托已提交，合同号：" + holder.getString(0, "1042"));
            // Queries again after a repayment, so both amount lines reflect it.
            refresh();
        }
    }
}
