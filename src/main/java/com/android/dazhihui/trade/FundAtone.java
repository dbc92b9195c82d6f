/*
 * Redeems fund shares in one of two modes: open-fund, or in-market with a chosen stockholder
 * account. A 6-character code starts a fund lookup, and the reply handler chains the steps by
 * request id. Reply 2 fills name and NAV, reads the fund level, then sends request 3. Reply 3
 * fills the usable share. Reply 4 reports the contract number or the server message. execute()
 * checks the typed share before building the 11904 order.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 基金赎回。启动参数 screenId 0 为开放基金赎回（确认框 3078），1 为场内赎回（3080，可选股东账号，
 * spinnerId 即 TradeHelper.STOCK_ACCOUNTS 的行）；codes 预填基金代码（份额明细页带入）。
 * 代码满 6 位时查基金信息（11916，请求 2），查到后再查该基金的可用份额（11906 按 1090 过滤，请求 3）；
 * 确认后用 11904 下单（1026 业务 2 赎回，1090 代码，1111 份额），请求 4。
 */
public class FundAtone extends FundOrderScreen {

    /**
     * showToast indexes into TIPS. Index 2 is used when the lookup returns no rows; index 3 when
     * the share is empty, not a number, or not above 0.
     */
    private static final String[] TIPS = {"　　基金代码、赎回份额都必须填写。", "　　基金代码须为完整 6 位。",
            "　　没有该基金的信息。", "　　赎回份额须大于 0。"};

    EditText fundcode;
    EditText buynum;
    TextView fundname;
    int spinnerId;
    private TextView fundNav;
    private TextView usable;
    private boolean inMarket;

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        // Only a bundle whose screenId is 1 selects in-market mode. A missing bundle, or any other
        // value such as 0, gives the open-fund screen 3078.
        inMarket = bundle != null && bundle.getInt("screenId") == 1;
        screenId = inMarket ? 3080 : 3078;
        setContentView(R.layout.fundatone_layout);
        super.setTradeTitle(inMarket ? "场内赎回" : "基金赎回");
        fundcode = (EditText) findViewById(R.id.fundatone_code);
        fundname = (TextView) findViewById(R.id.fundatone_name);
        fundNav = (TextView) findViewById(R.id.fundatone_nav);
        usable = (TextView) findViewById(R.id.fundatone_usable);
        buynum = (EditText) findViewById(R.id.fundatone_share);
        Spinner spinner = (Spinner) findViewById(R.id.fundatone_spinner);
        if (inMarket) {
            String[] accounts = new String[TradeHelper.STOCK_ACCOUNTS.length];
            for (int i = 0; i < accounts.length; i++) {
                // Each entry is getAccountType of column 0, a space, then column 1. Spinner
                // position i therefore matches STOCK_ACCOUNTS row i, which execute() reads through
                // spinnerId.
                accounts[i] = TradeHelper.getAccountType(TradeHelper.STOCK_ACCOUNTS[i][0]) + " " + TradeHelper.STOCK_ACCOUNTS[i][1];
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accounts);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new FundAtoneSpinnerListener(this));
        } else {
            // Open-fund redemption offers no account choice, so the account row is hidden.
            findViewById(R.id.fundatone_account_row).setVisibility(View.GONE);
        }
        fundcode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any other length clears name, NAV, usable share and the typed share, so a share
                // entered for one code is not sent with another.
                if (s.length() == 6) {
                    queryFund(s.toString());
                } else {
                    fundname.setText("");
                    fundNav.setText("");
                    usable.setText("");
                    buynum.setText("");
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        ((Button) findViewById(R.id.fundatone_btn)).setOnClickListener(new FundAtoneConfirmClick(this));
        // The text is set after the watcher is attached, so a 6-character prefilled code starts
        // the lookup at once.
        String codes = bundle == null ? null : bundle.getString("codes");
        if (codes != null) {
            fundcode.setText(codes);
        }
    }

    @Override
    public void showToast(int tip) {
        // Indexes outside 0 to 3 are ignored without any tip.
        if (tip >= 0 && tip < TIPS.length) {
            showTip(TIPS[tip]);
        }
    }

    /** 基金风险等级高于客户承受能力时先确认。 */
    final void isConfirm() {
        new AlertDialog.Builder(this).setTitle("提示信息")
                .setMessage("您赎回的基金风险级别超过您的风险承受能力，是否继续？")
                .setPositiveButton("是", new FundAtoneConfirmDialog(this))
                .setNegativeButton("否", new FundAtoneNoopDialog(this)).show();
    }

    private void sendQueryShare() {
        DataHolder share = TradeHelper.getDataHolder("11906").setString("1090", fundcode.getText().toString())
                .setString("1206", "0").setString("1277", "1");
        sendRequest(new Request(new TradePack[] {new TradePack(share.getData())}, 21000, screenId), 3, false);
    }

    @Override
    public void execute() {
        String share = buynum.getText().toString();
        try {
            // Example: "0" and "-5" fail the comparison, while "" and "abc" throw
            // NumberFormatException. Both paths show tip 3 and send nothing; "100" passes.
            if (Double.parseDouble(share) <= 0) {
                showToast(3);
                return;
            }
        } catch (NumberFormatException e) {
            showToast(3);
            return;
        }
        DataHolder holder = TradeHelper.getDataHolder("11904").setString("1026", "2")
                .setString("1090", fundcode.getText().toString()).setString("1111", share);
        // The bounds check stops an out-of-range spinnerId from throwing; such an order goes out
        // without 1021 and 1019.
        if (inMarket && spinnerId < TradeHelper.STOCK_ACCOUNTS.length) {
            holder.setString("1021", TradeHelper.STOCK_ACCOUNTS[spinnerId][0])
                    .setString("1019", TradeHelper.STOCK_ACCOUNTS[spinnerId][1]);
        }
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 4);
    }

    @Override
    public void httpCompleted(Response response) {
        DataHolder holder = orderReply(response);
        if (holder == null) {
            return;
        }
        int id = response.getTradeRequestId();
        // The share query is sent only after a fund row was found, so request 3 never runs for a
        // code with no fund information.
        if (id == 2) {
            if (!holder.isOK()) {
                showMessage(holder.getMessage());
            } else if (holder.getRowCount() == 0) {
                showToast(2);
            } else {
                fundname.setText(holder.getString(0, "1091"));
                fundNav.setText(holder.getString(0, "1094"));
                readFundLevel(holder);
                sendQueryShare();
            }
        } else if (id == 3) {
            if (holder.isOK()) {
                // A successful reply with no rows means there is no holding, and it is shown as
                // "0".
                usable.setText(holder.getRowCount() > 0 ? holder.getString(0, "1098") : "0");
            }
        } else if (id == 4) {
            if (holder.isOK()) {
                showMessageQuit("　　委托请求提交成功。合同号为：" + holder.getString(0, "1042"));
            } else {
                showMessage(holder.getMessage());
            }
        }
    }
}
