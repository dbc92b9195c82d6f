/*
 * Moves available cash into the configured money fund. init requires the configuration row
 * FundsJson.securities_data[securitiesID].Sbuys[dataID] to exist with at least six entries, or
 * quits with a message; row[0] is shown with row[5], the code that fundCode returns. Requests use
 * ids 2 for the cash (11104, 1078 parsed into money), 4 for the subscription (11904) and 5 for the
 * holding (11906). confirmBuy checks the amount against money before confirming, and update
 * re-requests the cash when sendMoneyBL is set.
 */
package com.android.dazhihui.moneybox;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;

import java.math.BigDecimal;

/**
 * Putting money into the money box: the chosen money fund of the configuration
 * (FundsJson.dataID; code at index 5), the available cash (11104: 1078) of which all or half can
 * be filled in, and the subscription (11904, 1026 = 1, 1093 amount). Afterwards the holding of
 * the fund (11906: 1098) can be looked at.
 */
public class FundSubscription extends WindowsManager {
    Button radioButton1;
    Button radioButton2;
    EditText editText1;
    /**
     * Last available cash from reply 2; 0 before it arrives or when unparseable, and the upper
     * bound checked in confirmBuy.
     */
    double money;
    /**
     * When true, the next update re-requests the cash and clears the flag.
     */
    boolean sendMoneyBL;
    private TextView moneyView;

    private String fundCode() {
        // Relies on the checks in init: the row exists and index 5 holds the fund code.
        String[] row = FundsJson.securities_data[FundsJson.securitiesID].Sbuys[FundsJson.dataID];
        return row[5];
    }

    @Override
    public void init() {
        screenId = 3402;
        // Any missing level of the configuration, or a row with fewer than six entries, ends the
        // screen before any view or request is made.
        if (FundsJson.securities_data == null || FundsJson.securities_data.length == 0
                || FundsJson.securities_data[FundsJson.securitiesID].Sbuys.length <= FundsJson.dataID
                || FundsJson.securities_data[FundsJson.securitiesID].Sbuys[FundsJson.dataID].length < 6) {
            showMessageQuit("您的券商暂未开通钱柜业务。");
            return;
        }
        String[] row = FundsJson.securities_data[FundsJson.securitiesID].Sbuys[FundsJson.dataID];
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setOnClickListener(new FinishClickListener(this));
        root.addView(close);
        TextView fund = new TextView(this);
        // Shows row[0] followed by the fund code in brackets.
        fund.setText(row[0] + "(" + row[5] + ")");
        root.addView(fund);
        moneyView = new TextView(this);
        root.addView(moneyView);
        LinearLayout quick = new LinearLayout(this);
        radioButton1 = new Button(this);
        radioButton2 = new Button(this);
        // One listener serves both buttons; they stay without labels until the cash reply sets
        // them.
        MoneyRadioClickListener radio = new MoneyRadioClickListener(this);
        radioButton1.setOnClickListener(radio);
        radioButton2.setOnClickListener(radio);
        quick.addView(radioButton1);
        quick.addView(radioButton2);
        root.addView(quick);
        editText1 = new EditText(this);
        editText1.setHint("请输入申购金额");
        editText1.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(editText1);
        Button confirm = new Button(this);
        confirm.setText("转入钱柜");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBuy();
            }
        });
        root.addView(confirm);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        // The cash is requested right away so the limit for confirmBuy is known.
        sendCapital();
    }

    void setETmoney(double value) {
        // ROUND_DOWN keeps the filled value at or below the input: 500.025 becomes "500.02".
        editText1.setText(BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        editText1.setSelection(editText1.getText().length());
    }

    private void send(DataHolder holder, int id) {
        // A null holder means nothing is sent and no reply will come.
        if (holder != null) {
            sendRequest(new Request(new TradePack[] { new TradePack(holder.getData()) }, 21000, screenId), id);
        }
    }

    /** The available cash. */
    void sendCapital() {
        DataHolder holder = TradeHelper.getDataHolder("11104");
        // 1028 and 1234 are sent as given; id 2 routes the reply to the cash branch.
        send(holder == null ? null : holder.setString("1028", "0").setString("1234", "1"), 2);
    }

    void sendBuy() {
        DataHolder holder = TradeHelper.getDataHolder("11904");
        // 1026 "1" marks a subscription (redemption uses "2"); 1093 carries the typed amount as
        // text.
        send(holder == null ? null : holder.setString("1026", "1").setString("1090", fundCode())
                .setString("1093", editText1.getText().toString()), 4);
    }

    /** The holding of the fund after the subscription. */
    void sendDeal(String code) {
        DataHolder holder = TradeHelper.getDataHolder("11906");
        // Queries the one code with 1277 "1", unlike the full list FundHome asks for; id 5.
        send(holder == null ? null : holder.setString("1090", code).setString("1206", "0").setString("1277", "1"), 5);
    }

    private void confirmBuy() {
        double amount;
        try {
            amount = Double.parseDouble(editText1.getText().toString());
        } catch (NumberFormatException e) {
            // Empty or unparseable input counts as 0 and is rejected below.
            amount = 0;
        }
        // With money 1000, an amount of 1000 passes, while 1000.01 or 0 is refused with type 0,
        // which keeps the screen open.
        if (amount <= 0 || amount > money) {
            showDialog1(this, "提示", "请输入不超过可用资金的申购金额。", "确定", 0);
            return;
        }
        MoneyBoxDialog dialog = new MoneyBoxDialog(this, "转入确认", "转入金额：" + editText1.getText().toString() + "元");
        dialog.setOKButton("确定", new DialogActionClickListener(this, 1, dialog));
        dialog.setCancelButton("取消", new MoneyBoxCancelClick(dialog));
        dialog.show();
    }

    /** A message whose button closes the screen for types 2 to 4. */
    void showDialog1(FundSubscription subscription, String title, String message, String button, int type) {
        MoneyBoxDialog dialog = new MoneyBoxDialog(subscription, title, message);
        dialog.setOKButton(button, new FundSubscriptionDialogClick(subscription, type, dialog));
        dialog.show();
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        int id = response.getTradeRequestId();
        if (packs == null) {
            // Only a failed subscription warns, since it may have gone through anyway; type 4
            // closes the screen.
            if (id == 4) {
                showDialog1(this, "提示", "网络连接异常，请查询当日委托，检查本次申购是否提交成功。", "确定", 4);
            }
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (!holder.isOK()) {
            // The confirm button passes action type 3 and the exit button option type 1 to their
            // listeners.
            MoneyBoxDialog dialog = new MoneyBoxDialog(this, "提示", holder.getMessage());
            dialog.setOKButton("确定", new DialogActionClickListener(this, 3, dialog));
            dialog.setCancelButton("退出", new DialogOptionClickListener(this, 1, dialog));
            dialog.show();
            return;
        }
        if (id == 2) {
            try {
                // A missing 1078 throws on trim and is caught, leaving money at 0.
                money = Double.parseDouble(holder.getString(0, "1078").trim());
            } catch (Exception e) {
                money = 0;
            }
            moneyView.setText("可用资金：" + BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "元");
            // The quick-fill buttons get labels only once the cash is known.
            radioButton1.setText("全部");
            radioButton2.setText("一半");
        } else if (id == 4) {
            MoneyBoxDialog dialog = new MoneyBoxDialog(this, "转入成功",
                    "　　委托请求提交成功。合同号为：" + TradeHelper.trimnull(holder.getString(0, "1042")));
            dialog.setOKButton("查看持有", new DialogActionClickListener(this, 2, dialog));
            dialog.setCancelButton("查看明细", new FundSubscriptionDetailClick(this, dialog));
            dialog.show();
        } else if (id == 5) {
            // An empty holding reply shows 0 instead of reading a row that is not there.
            String shares = holder.getRowCount() == 0 ? "0" : TradeHelper.trimnull(holder.getString(0, "1098"));
            showDialog1(this, "持有份额", "当前持有份额：" + shares, "确定", 2);
        }
    }

    /** Refreshes the available cash when asked to (sendMoneyBL). */
    @Override
    public void update() {
        if (sendMoneyBL) {
            // Cleared before sending so repeated update calls send a single request.
            sendMoneyBL = false;
            sendCapital();
        }
    }
}
