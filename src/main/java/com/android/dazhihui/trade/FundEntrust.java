/*
 * Places fund subscription or purchase orders in four modes, chosen by the start bundle; each mode
 * has its own screen id and title. A typed code reaches sendQueryFund through the code watcher,
 * and the reply handler chains the steps by request id. Reply 2 fills name, NAV and state, then
 * sends funds query 3. Reply 3 shows the usable amount. Reply 4 reports the contract number in a
 * dialog offering 继续 or 退出. execute() validates the amount; modes 2 and 3 add a stockholder
 * account picked from the code's first digit.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 基金认购/申购。启动参数 screenId 选业务：0 认购、1 申购（开放基金菜单），2 场内认购、3 场内申购
 * （场内基金菜单）；对应确认框 3076、3077、3081、3079。代码满 6 位时 FundEntrustCodeWatcher 调
 * sendQueryFund 查基金信息（11916，请求 2：1091 名称、1094 净值、1123 状态、1323 风险等级），
 * 查到后再查可用资金（11104，请求 3：1078）；代码不足 6 位时这些都被清空。确认后 execute 用 11904 下单（1026 业务 0 认购 / 1 申购，
 * 1090 代码，1093 金额；场内另带该交易所的股东账号 1021/1019），请求 4。
 */
public class FundEntrust extends FundOrderScreen {

    /**
     * SCREENS and TITLES are both indexed by mode, so each needs one entry for every mode from 0
     * to 3.
     */
    private static final int[] SCREENS = {3076, 3077, 3081, 3079};
    private static final String[] TITLES = {"基金认购", "基金申购", "场内认购", "场内申购"};
    private static final String[] TIPS = {"　　基金代码、金额都必须填写。", "　　基金代码须为完整 6 位。",
            "　　没有该基金的信息。", "　　委托金额须大于 0。"};

    EditText fundcode;
    EditText buynum;
    TextView fundname;
    TextView usenum;
    TextView beforenum;
    TextView fundstate;
    /** 当前查询的基金代码，由 FundEntrustCodeWatcher 写入。 */
    String code = "";
    private int mode;

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        mode = bundle == null ? 0 : bundle.getInt("screenId");
        // A missing bundle, or a value outside 0 to 3 such as 7 or -1, falls back to mode 0, which
        // is 基金认购 with screen 3076.
        if (mode < 0 || mode >= SCREENS.length) {
            mode = 0;
        }
        screenId = SCREENS[mode];
        setContentView(R.layout.fundentrust_layout);
        super.setTradeTitle(TITLES[mode]);
        fundcode = (EditText) findViewById(R.id.fundentrust_code);
        fundname = (TextView) findViewById(R.id.fundentrust_name);
        beforenum = (TextView) findViewById(R.id.fundentrust_nav);
        fundstate = (TextView) findViewById(R.id.fundentrust_state);
        usenum = (TextView) findViewById(R.id.fundentrust_usable);
        buynum = (EditText) findViewById(R.id.fundentrust_amount);
        ((TextView) findViewById(R.id.fundentrust_amount_label)).setText(mode == 0 || mode == 2 ? "认购金额" : "申购金额");
        fundcode.addTextChangedListener(new FundEntrustCodeWatcher(this));
        ((Button) findViewById(R.id.fundentrust_btn)).setOnClickListener(new FundEntrustBuyClickListener(this));
    }

    @Override
    public void showToast(int tip) {
        if (tip >= 0 && tip < TIPS.length) {
            showTip(TIPS[tip]);
        }
    }

    /** 基金风险等级高于客户承受能力时先确认。 */
    final void isConfirm() {
        new AlertDialog.Builder(this).setTitle("提示信息")
                .setMessage("您" + TITLES[mode].substring(2) + "的基金风险级别超过您的风险承受能力，是否下单？")
                .setPositiveButton("是", new FundEntrustConfirmListener(this))
                .setNegativeButton("否", new FundEntrustDismissListener(this)).show();
    }

    public void sendQueryFund() {
        // The lookup uses the code field written by the watcher; it does not read fundcode
        // directly.
        queryFund(code);
    }

    private void sendCapital() {
        DataHolder holder = TradeHelper.getDataHolder("11104").setString("1028", "0").setString("1234", "1");
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 3, false);
    }

    @Override
    public void execute() {
        String amount = buynum.getText().toString();
        try {
            // Example: "0" fails the comparison and "" or "abc" throws NumberFormatException. Both
            // show tip 3 and send no order; "500" passes.
            if (Double.parseDouble(amount) <= 0) {
                showToast(3);
                return;
            }
        } catch (NumberFormatException e) {
            showToast(3);
            return;
        }
        String fund = fundcode.getText().toString();
        // 1026 is "0" for modes 0 and 2 and "1" for modes 1 and 3.
        DataHolder holder = TradeHelper.getDataHolder("11904").setString("1026", mode == 0 || mode == 2 ? "0" : "1")
                .setString("1090", fund).setString("1093", amount);
        if (mode >= 2) {
            // Example: "510050" starts with 5 and sends type "3", while "159915" sends type "2".
            // If that type has no account, 1019 goes out as "".
            String type = fund.startsWith("5") ? "3" : "2";
            String account = TradeHelper.getAccountByType(type);
            holder.setString("1021", type).setString("1019", account == null ? "" : account);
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
        if (id == 2) {
            if (!holder.isOK()) {
                showMessage(holder.getMessage());
            } else if (holder.getRowCount() == 0) {
                showToast(2);
                fundname.setText("");
            } else {
                fundname.setText(holder.getString(0, "1091"));
                beforenum.setText(holder.getString(0, "1094"));
                fundstate.setText(holder.getString(0, "1123"));
                readFundLevel(holder);
                // The funds query is sent only once a fund row was found; a code with no rows
                // shows tip 2 and clears the name.
                sendCapital();
            }
        } else if (id == 3) {
            // A failed or empty reply leaves the usable amount as it was.
            if (holder.isOK() && holder.getRowCount() > 0) {
                usenum.setText(holder.getString(0, "1078"));
            }
        } else if (id == 4) {
            if (!holder.isOK()) {
                showMessage(holder.getMessage());
                return;
            }
            // The code field is cleared before the result dialog opens, so the form is ready for
            // another order.
            fundcode.setText("");
            new AlertDialog.Builder(this).setTitle(TITLES[mode])
                    .setMessage("　　委托请求提交成功。合同号为：" + holder.getString(0, "1042"))
                    .setPositiveButton("继续", new FundEntrustDismissListener(this))
                    .setNegativeButton("退出", new FundEntrustExitListener(this)).show();
        }
    }
}
