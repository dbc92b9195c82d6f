/*
 * Bank-securities transfer screen with three modes chosen by the intent extra. init sends 11118
 * for the banks with request id 1, and the reply fills data, retMoneyTypes and the bank spinner.
 * checkNeedPwd shows only the password boxes the chosen bank needs. execute sends the transfer
 * with id 2 and sendSerch the balance query with id 3; both build their common fields through
 * request from the selected bank row.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 银证转账。extra "screenId" 0 银行转证券（3074）、1 证券转银行（3075）、2 查询银行余额（3100）。
 * 先用 11118（1026 = 方向）取可用银行（1186 银行代码、1187 银行名称、1028 币种、1189 所需密码：
 * 0 无、1 银行密码、2 资金密码、3 两者），确认后用 11120 转账或 11122 查银行余额
 * （1186、1028、1192 金额、1188 银行密码、1031 资金密码）。
 */
public class Transfer extends WindowsManager {

    /** 0 bank to securities, 1 securities to bank, 2 bank balance. */
    int type;
    /**
     * Bank rows of the 11118 reply; null until it arrives, and each later request reads the chosen
     * bank's 1186 from it.
     */
    DataHolder data;
    /**
     * Selected row of data; checkValidBanks tells whether it names an existing row.
     */
    int bankint;
    /**
     * Currency number sent as field 1028.
     */
    int moneyint;
    /** Per bank: its currency as a position in btype. */
    int[] retMoneyTypes;
    String[] btype = TradeMenuGeneral.FUND_TYPE;
    /**
     * Last 1189 value read by checkNeedPwd.
     */
    String currentNeedPwd;
    Spinner tf_bank;
    Spinner tf_moneytype;
    EditText tf_transsum;
    EditText tf_password;
    EditText tc_password;

    @Override
    public void init() {
        Bundle extras = getIntent().getExtras();
        // Without extras the mode is 0; any value other than 0 or 1 selects the balance-query
        // screen id.
        type = extras == null ? 0 : extras.getInt("screenId", 0);
        screenId = type == 0 ? GameConst.SCREEN_TRADE_ENTRUST_B2T
                : type == 1 ? GameConst.SCREEN_TRADE_ENTRUST_T2B : GameConst.SCREEN_TRADE_ENTRUST_B2T_MONEY;
        setContentView(R.layout.transfer_layout);
        super.setTradeTitle(type == 0 ? "银行转证券" : type == 1 ? "证券转银行" : "查询银行余额");
        tf_bank = (Spinner) findViewById(R.id.tf_bank);
        tf_moneytype = (Spinner) findViewById(R.id.tf_moneytype);
        tf_transsum = (EditText) findViewById(R.id.tf_transsum);
        tf_password = (EditText) findViewById(R.id.tf_password);
        tc_password = (EditText) findViewById(R.id.tc_password);
        // The balance query takes no amount, so its amount box is hidden.
        if (screenId == GameConst.SCREEN_TRADE_ENTRUST_B2T_MONEY) {
            tf_transsum.setVisibility(View.GONE);
        }
        tf_bank.setOnItemSelectedListener(new TransferBankSelectListener(this));
        tf_moneytype.setOnItemSelectedListener(new TransferMoneySelectListener(this));
        ((Button) findViewById(R.id.tf_btn)).setOnClickListener(new TransferSubmitClickListener(this));
        // Field 1026 carries the mode number; request id 1 tells httpCompleted that this reply is
        // the bank list.
        DataHolder holder = TradeHelper.getDataHolder("11118").setString("1026", String.valueOf(type));
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 1);
    }

    /** Shows the password boxes the selected bank asks for. */
    void checkNeedPwd(int bank) {
        // Needs data loaded, since it reads row bank. Example: 1189 = 3 shows both boxes; 0 or any
        // unknown value hides both.
        currentNeedPwd = data.getString(bank, "1189");
        boolean bankPwd = "1".equals(currentNeedPwd) || "3".equals(currentNeedPwd);
        boolean fundPwd = "2".equals(currentNeedPwd) || "3".equals(currentNeedPwd);
        tf_password.setVisibility(bankPwd ? View.VISIBLE : View.GONE);
        tc_password.setVisibility(fundPwd ? View.VISIBLE : View.GONE);
    }

    void showToast() {
        toast(screenId == GameConst.SCREEN_TRADE_ENTRUST_B2T_MONEY ? "　　密码必须填写。" : "　　转账金额、密码都必须填写。");
    }

    private void toast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    boolean checkValidBanks() {
        return data != null && bankint >= 0 && bankint < data.getRowCount();
    }

    /**
     * Reads bankint from data, so data must have arrived and bankint must be a valid row. Both
     * password fields are always sent with whatever text their boxes hold, hidden or not.
     */
    private DataHolder request(String func) {
        return TradeHelper.getDataHolder(func).setString("1186", data.getString(bankint, "1186"))
                .setString("1028", String.valueOf(moneyint)).setString("1188", tf_password.getText().toString())
                .setString("1031", tc_password.getText().toString());
    }

    /** 查询银行余额。 */
    void sendSerch() {
        // The password boxes are cleared as soon as the query is sent; the reply ends in
        // httpCompleted's general message branch.
        sendRequest(new Request(new TradePack[] {new TradePack(request("11122").getData())}, 21000, screenId), 3);
        tf_password.setText("");
        tc_password.setText("");
    }

    /** Confirmed in the ConfirmDialog: the transfer itself. */
    @Override
    public void execute() {
        // Adds direction 1026 and amount 1192 to the common fields.
        DataHolder holder = request("11120").setString("1026", String.valueOf(type))
                .setString("1192", tf_transsum.getText().toString());
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 2);
        // Boxes are cleared when the request goes out, before any reply, so after a failed
        // transfer the values must be typed again.
        tf_transsum.setText("");
        tf_password.setText("");
        tc_password.setText("");
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        // Replies tagged -1369 are dropped before the null check and show nothing.
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        if (packs == null) {
            toast("　　连接失败，请重试!");
            return;
        }
        // Only the first pack is read.
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (!holder.isOK()) {
            showMessage(holder.getMessage());
            return;
        }
        if (response.getTradeRequestId() == 1) {
            // The whole reply is kept so that later requests and checkNeedPwd can index rows by
            // spinner position, which follows this row order.
            data = holder;
            int rows = holder.getRowCount();
            String[] names = new String[rows];
            retMoneyTypes = new int[rows];
            for (int i = 0; i < rows; i++) {
                names[i] = holder.getString(i, "1187");
                try {
                    // A missing or non-numeric currency becomes 0, the first entry of btype.
                    retMoneyTypes[i] = Integer.parseInt(holder.getString(i, "1028"));
                } catch (Exception e) {
                    retMoneyTypes[i] = 0;
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            tf_bank.setAdapter(adapter);
        } else {
            // Transfer and balance replies both land here; field 1208 of the first row is shown,
            // or a default text when it is absent.
            String message = holder.getString(0, "1208");
            showMessage(message == null ? "　　请求已提交。" : message);
        }
    }
}
