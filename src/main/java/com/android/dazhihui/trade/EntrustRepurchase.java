/*
 * Runs one new quoted-repurchase order screen, from setup to submission, through a chain of trade
 * requests. init reads the chosen product from the intent extras, puts the stock accounts of one
 * account type into a spinner, sets up the two option checkboxes and sends the quote query.
 * httpCompleted then dispatches on the request id, so each reply starts the next request: the
 * quote reply (2) fills the product fields and sends the balance query (3), and that reply shows
 * the fund and sends the quantity query (5). The order itself (4) is built from values saved out
 * of the quote reply, the selected account and the checkbox choice.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

/**
 * 新开报价回购委托
 */
public class EntrustRepurchase extends WindowsManager implements View.OnClickListener {
    /**
     * Column labels, index-aligned with fields; only its length is used, to size str and to bound
     * the copy loop in httpCompleted.
     */
    private String[]      headers           = TradeLogin.Headers12191 == null ?
            new String[]{"产品名称", "产品代码", "交易所名称", "到期利率", "提前终止利率", "1天期品种标志", "购回天数", "当日可用额度", "帐号类别"}
            : TradeLogin.Headers12191;
    /**
     * Reply keys read from the matched quote row, one per headers entry, so both arrays must keep
     * the same length and order.
     */
    private String[]      fields;
    private String        code              = "";
    private String        name              = "";
    /**
     * Index into accounts (and isMains) used by sendEntrustNum and sendEntrustRepurchase; it
     * starts at 0.
     */
    int                   miSpinnerID;
    private Spinner       mSpinnerEntrust;
    /**
     * Parallel arrays built in init from the STOCK_ACCOUNTS rows whose column 0 equals
     * accountType: accounts holds column 1 and isMains holds column 2, where "1" marks the account
     * the quote reply selects.
     */
    private String[]      accounts;
    private String[]      isMains;
    private String        accountType;
    private String        market;
    EditText              mETEntrustCount;
    private EditText      mETStockCode, mETProductName, mETProductCode, mETAvailableFund, mETBuyCount, mETYearRate;
    private CheckBox      che1, che2;
    /**
     * Flags from the intent that decide which of che1/che2 are shown, checked or enabled in init;
     * init overwrites both defaults with the extras.
     */
    private String        str1996           = "0";
    private String        str2209           = "0";
    /**
     * Values copied from the matched quote row; str1683 and str1684 are sent again with the order,
     * so submitting before the quote reply arrives sends empty strings.
     */
    private String str1037,
            str1683,
            str1684,
            str1687,
            str1686,
            str6002;
    private TextView      et1037,
            et1683,
            et1684,
            et1687,
            et1686,
            et6002;
    /**
     * Holds the matched quote row's values in headers order; it is reallocated on every quote
     * reply.
     */
    String[]              str               = null;
    /**
     * Business type from the intent: 30571 picks account type "3" and hides the product-code row,
     * 30572 adds the product-code values to the query and the order.
     */
    private int           bizType           = 0;

    /**
     * Resets every field that the initializers already set; headers and fields fall back to the
     * built-in arrays only while TradeLogin has no values loaded.
     */
    public EntrustRepurchase() {
        this.str1037 = "";
        this.str1683 = "";
        this.str1684 = "";
        this.str1687 = "";
        this.str1686 = "";
        this.str1996 = "0";
        this.str2209 = "0";
        this.str6002 = "";
        this.bizType = 0;
        this.headers = TradeLogin.Headers12191 == null ? new String[]{"产品名称", "产品代码", "交易所名称", "到期利率", "提前终止利率", "1天期品种标志", "购回天数", "当日可用额度", "帐号类别"} : TradeLogin.Headers12191;
        this.fields = TradeLogin.fields12191 == null ? new String[]{"1037", "6002", "1004", "1683", "1684", "1685", "1686", "1687", "1021"} : TradeLogin.fields12191;
    }

    @Override
    public void init() {
        Bundle extras = this.getIntent().getExtras();
        this.code = extras.getString("strs");
        this.name = extras.getString("name");
        this.str1996 = extras.getString("str1996");
        this.str2209 = extras.getString("str2209");
        this.str6002 = extras.getString("str6002");
        this.bizType = extras.getInt("type", 0);
        this.screenId = 30581;
        this.setContentView(R.layout.repurchase_layout);
        super.setTradeTitle("新开报价回购");
        // The account type both filters the spinner accounts below and is sent as key 1021 in the
        // quantity and order requests.
        if (this.bizType == 30571) {
            this.accountType = String.valueOf(3);
        } else {
            this.accountType = String.valueOf(2);
        }
        // Two passes: the first counts matching rows so both arrays can be sized exactly, the
        // second fills them in the same order, so accounts[k] and isMains[k] describe the same
        // row.
        int count = 0;
        for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; ++i) {
            if (TradeHelper.STOCK_ACCOUNTS[i][0].equals(this.accountType)) {
                ++count;
            }
        }
        this.accounts = new String[count];
        this.isMains = new String[count];
        int j = 0;
        for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; ++i) {
            if (TradeHelper.STOCK_ACCOUNTS[i][0].equals(this.accountType)) {
                this.accounts[j] = TradeHelper.STOCK_ACCOUNTS[i][1];
                this.isMains[j] = TradeHelper.STOCK_ACCOUNTS[i][2];
                ++j;
            }
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                this.accounts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.mSpinnerEntrust = (Spinner) this.findViewById(R.id.entrust_spinner1);
        // The spinner is hidden but still holds the adapter, so setSelection in httpCompleted can
        // pick the main account without user input.
        this.mSpinnerEntrust.setVisibility(View.INVISIBLE);
        this.mSpinnerEntrust.setAdapter(adapter);
        this.mSpinnerEntrust.setOnItemSelectedListener(new RepurchaseSpinnerListener(this));
        final Button btn1 = (Button) this.findViewById(R.id.entrust_btn);
        btn1.setOnClickListener(new RepurchaseConfirmClick(this));
        this.mETStockCode = (EditText) this.findViewById(R.id.entrust_et_stock_code);
        this.mETProductName = (EditText) this.findViewById(R.id.entrust_et_product_name);
        this.mETProductCode = (EditText) this.findViewById(R.id.entrust_et_product_code);
        this.mETAvailableFund = (EditText) this.findViewById(R.id.entrust_et_available_fund);
        this.mETEntrustCount = (EditText) this.findViewById(R.id.entrust_et_count);
        this.mETEntrustCount.setFocusable(true);
        this.mETEntrustCount.setFocusableInTouchMode(true);
        this.mETEntrustCount.requestFocus();
        this.mETBuyCount = (EditText) this.findViewById(R.id.entrust_et_buy_count);
        this.mETYearRate = (EditText) this.findViewById(R.id.entrust_et_year_rate);
        this.che1 = (CheckBox) this.findViewById(R.id.entrust_checkBox1);
        this.che2 = (CheckBox) this.findViewById(R.id.entrust_checkBox2);
        this.et1037 = (TextView) this.findViewById(R.id.entrust_tx62);
        this.et1683 = (TextView) this.findViewById(R.id.entrust_tx72);
        this.et1684 = (TextView) this.findViewById(R.id.entrust_tx82);
        this.et1687 = (TextView) this.findViewById(R.id.entrust_tx92);
        this.et1686 = (TextView) this.findViewById(R.id.entrust_tx02);
        this.et6002 = (TextView) this.findViewById(R.id.entrust_tv_cpdm);
        if (this.bizType == 30571) {
            ((LinearLayout) this.findViewById(R.id.entrust_cpdm_layout)).setVisibility(View.GONE);
        }
        // When str1996 is "1" or "3", che1 starts checked; only "2" and "3" let the user change
        // che1, and che2 is enabled only when str2209 is "1". With str2209 "0", che2 is hidden.
        // With str1996 "0" or an unlisted value, both boxes stay visible, unchecked and disabled.
        if (this.str1996 != null) {
            this.che1.setVisibility(View.VISIBLE);
            this.che2.setVisibility(View.VISIBLE);
            this.che1.setChecked(false);
            this.che2.setChecked(false);
            this.che1.setEnabled(false);
            this.che2.setEnabled(false);
            if (!this.str1996.equals("0")) {
                if (this.str1996.equals("1")) {
                    if (this.str2209.equals("0")) {
                        this.che1.setChecked(true);
                        this.che2.setVisibility(View.GONE);
                    } else if (this.str2209.equals("1")) {
                        this.che1.setChecked(true);
                    }
                } else if (this.str1996.equals("2")) {
                    if (this.str2209.equals("0")) {
                        this.che1.setEnabled(true);
                        this.che2.setVisibility(View.GONE);
                    } else if (this.str2209.equals("1")) {
                        this.che1.setEnabled(true);
                        this.che2.setEnabled(true);
                    }
                } else if (this.str1996.equals("3")) {
                    if (this.str2209.equals("0")) {
                        this.che1.setChecked(true);
                        this.che1.setEnabled(true);
                        this.che2.setVisibility(View.GONE);
                    } else if (this.str2209.equals("1")) {
                        this.che1.setChecked(true);
                        this.che1.setEnabled(true);
                        this.che2.setEnabled(true);
                    }
                }
            }
        }
        this.che1.setOnClickListener((View.OnClickListener) this);
        this.che2.setOnClickListener((View.OnClickListener) this);
        this.sendQueryPrice();
    }

    /**
     * Keeps the two checkboxes mutually exclusive: checking either one clears the other, while
     * unchecking a box leaves the other as it is.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.entrust_checkBox1: {
                if (this.che2.isChecked()) {
                    this.che2.setChecked(false);
                    break;
                }
                break;
            }
            case R.id.entrust_checkBox2: {
                if (this.che1.isChecked()) {
                    this.che1.setChecked(false);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Balance query sent after a quote reply; its reply (id 3) fills the available-fund field and
     * then starts sendEntrustNum.
     */
    public void sendBalance() {
        DataHolder dataHolder = TradeHelper.getDataHolder("11104");
        dataHolder.setString("1028", "0");
        dataHolder.setString("1234", "1");
        final TradePack[] pack = {new TradePack(dataHolder.getData())};
        final Request request = new Request(pack, 21000, this.screenId);
        this.sendRequest(request, 3);
    }

    /**
     * 发送可委数量请求
     */
    public void sendEntrustNum() {
        final String stockCode = mETStockCode.getText().toString();
        if (this.accounts.length == 0) {
            return;
        }
        DataHolder value = TradeHelper.getDataHolder("12124");
        value.setString("1026", "9");
        value.setString("1021", this.accountType);
        value.setString("1019", this.accounts[this.miSpinnerID]);
        value.setString("1036", stockCode);
        value.setString("1041", "");
        value.setString("1028", "");
        final TradePack[] pack = {new TradePack(value.getData())};
        final Request request = new Request(pack, 21000, this.screenId);
        this.sendRequest(request, 5, false);
    }

    /**
     * 发送回购委托请求
     */
    public void sendEntrustRepurchase() {
        final String stockCode = mETStockCode.getText().toString();
        final String entrustCount = mETEntrustCount.getText().toString();
        // Option code for the order: "0" when neither box is checked, "1" when only che1 is
        // checked, and "2" whenever che2 is checked. The onClick exclusivity normally keeps the
        // two from being checked at once.
        String s = che1.isChecked() ? "1" : "0";
        if (che2.isChecked()) {
            s = "2";
        }
        DataHolder value = TradeHelper.getDataHolder("12192");
        value.setString("1021", accountType);
        value.setString("1019", this.accounts[this.miSpinnerID]);
        value.setString("1036", stockCode);
        value.setString("1683", this.str1683);
        value.setString("1040", entrustCount);
        value.setString("1688", s);
        value.setString("1684", this.str1684);
        // Only type 30572 sends flag 6013 as 1 with the product code from the intent; every other
        // type sends 0 and no product code.
        if (this.bizType == 30572) {
            value.setInt("6013", 1);
            value.setString("6002", this.str6002);
        } else {
            value.setInt("6013", 0);
        }
        final TradePack[] pack = {new TradePack(value.getData())};
        final Request request = new Request(pack, 21000, this.screenId);
        this.sendRequest(request, 4);
    }

    /**
     * 发送报价查询请求
     */
    public void sendQueryPrice() {
        // Queries quotes for the product code passed in the intent; the reply (id 2) is matched in
        // httpCompleted on both this code and the intent's name.
        DataHolder value = TradeHelper.getDataHolder("12190");
        value.setString("1036", this.code);
        if (this.bizType == 30572) {
            value.setInt("6013", 1);
        } else {
            value.setInt("6013", 0);
        }
        final TradePack[] pack = {new TradePack(value.getData())};
        final Request request = new Request(pack, 21000, this.screenId);
        this.sendRequest(request, 2);
    }

    @Override
    public void httpCompleted(final Response response) {
        final TradePack[] tradePackArr = response.getTradePack();
        // Replies with id -1369 are ignored outright.
        if (response.getTradeRequestId() != -1369) {
            // A missing payload is reported only for the order request (4), because that is the
            // only case where the user must check whether the order went through; lost replies to
            // the queries are dropped silently.
            if (tradePackArr == null) {
                if (response.getTradeRequestId() != 4) {
                    return;
                }
                final Toast toast = Toast.makeText(this, "　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                final DataHolder dataHolder = DataHolder.getFrom(tradePackArr[0].getData());
                if (response.getTradeRequestId() != 2) {
                    if (response.getTradeRequestId() != 4) {
                        if (response.getTradeRequestId() == 3) {
                            if (dataHolder.isOK()) {
                                if (dataHolder.getRowCount() > 0) {
                                    String fund = dataHolder.getString(0, "1716");
                                    if (fund == null) {
                                        fund = "";
                                    }
                                    this.mETAvailableFund.setText(fund);
                                    sendEntrustNum();
                                }
                            }
                        } else if (response.getTradeRequestId() == 5) {
                            Toast toast3;
                            if (!dataHolder.isOK()) {
                                toast3 = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
                                toast3.setGravity(Gravity.CENTER, 0, 0);
                                toast3.show();
                            } else {
                                // The quantity is cut down to a multiple of 10 by integer
                                // division, e.g. 1234 / 10 * 10 = 1230.
                                int buyCount = dataHolder.getInt(0, "1462");
                                String text = (String) this.et1687.getText();
                                // Takes the integer part of the et1687 text, e.g. "12.5" gives
                                // "12", while ".5", "0.8" and "" all give "0". When that part is
                                // "0" the quantity shown is forced to 0.
                                String intPart = text;
                                if (text.length() > 0) {
                                    int dotIndex = text.indexOf(".");
                                    if (dotIndex == 0) {
                                        intPart = "0";
                                    } else if (dotIndex > 0) {
                                        intPart = text.substring(0, dotIndex);
                                    }
                                } else {
                                    intPart = "0";
                                }
                                if (intPart.equals("0")) {
                                    buyCount = 0;
                                }
                                this.mETBuyCount.setText(String.valueOf(buyCount / 10 * 10));
                            }
                        }
                    } else if (dataHolder.isOK()) {
                        showMessageQuit("　　委托请求提交成功。合同号为：" + dataHolder.getString(0, "1042"));
                    } else {
                        showMessage(dataHolder.getMessage());
                    }
                } else {
                    // A failed quote reply still shows the toast, but any rows it carries are
                    // processed below.
                    if (!dataHolder.isOK()) {
                        final Toast toast2 = Toast.makeText(this, "无此证券代码。", Toast.LENGTH_SHORT);
                        toast2.setGravity(Gravity.CENTER, 0, 0);
                        toast2.show();
                    }
                    if (dataHolder.getRowCount() != 0) {
                        String accountKind = dataHolder.getString(0, "1021");
                        // Walks from the last account down to index 0, selecting each index it
                        // passes and stopping at the first main flag "1". With isMains
                        // ["0","1","0"] it selects 2 and then 1. With no "1" it ends on index 0.
                        if (this.accounts.length > 0 && this.isMains.length > 0 && accountKind.equals(this.accountType)) {
                            // search the accounts from the last one down for the main account
                            for (int index = this.isMains.length - 1; index >= 0; index--) {
                                if (this.isMains[index].equals("1")) {
                                    this.mSpinnerEntrust.setSelection(index);
                                    break;
                                }
                                this.mSpinnerEntrust.setSelection(index);
                            }
                        }
                        this.str = new String[this.headers.length];
                        String stockCode = "";
                        int row = 0;
                        // Uses the first row whose key 1036 equals code and key 1037 equals name.
                        // If no row matches, stockCode stays "" and the saved str fields keep
                        // their earlier values.
                        while (true) {
                            if (row >= dataHolder.getRowCount()) {
                                break;
                            } else if (!this.code.equals(dataHolder.getString(row, "1036")) || !this.name.equals(dataHolder.getString(row, "1037"))) {
                                ++row;
                            } else {
                                for (int i = 0; i < this.headers.length; ++i) {
                                    this.str[i] = dataHolder.getString(row, this.fields[i]);
                                    // Pulls the values shown and sent later out of the matched row
                                    // by key, so they are found wherever those keys sit in fields.
                                    if (this.fields[i].equals("1036")) {
                                        stockCode = dataHolder.getString(row, this.fields[i]);
                                    }
                                    if (this.fields[i].equals("1037")) {
                                        this.str1037 = dataHolder.getString(row, this.fields[i]);
                                    }
                                    if (this.fields[i].equals("1683")) {
                                        this.str1683 = dataHolder.getString(row, this.fields[i]);
                                    }
                                    if (this.fields[i].equals("1684")) {
                                        this.str1684 = dataHolder.getString(row, this.fields[i]);
                                    }
                                    if (this.fields[i].equals("1687")) {
                                        this.str1687 = dataHolder.getString(row, this.fields[i]);
                                    }
                                    if (this.fields[i].equals("1686")) {
                                        this.str1686 = dataHolder.getString(row, this.fields[i]);
                                    }
                                }
                                break;
                            }
                        }

                        this.mETStockCode.setText(stockCode);
                        this.mETStockCode.setSelection(this.mETStockCode.getText().length());
                        this.mETProductName.setText(this.name);
                        this.et1037.setText(this.name);
                        // The product-code fields show str6002 from the intent rather than a value
                        // from the reply.
                        this.mETProductCode.setText(this.str6002);
                        this.et6002.setText(this.str6002);
                        this.mETYearRate.setText(this.str1683);
                        this.et1683.setText(this.str1683);
                        this.et1684.setText(this.str1684);
                        this.et1687.setText(this.str1687);
                        this.et1686.setText(this.str1686);
                        // Chains the balance query only after the product fields are filled, so
                        // the later quantity query reads the code just written into mETStockCode.
                        this.sendBalance();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Builds the confirmation text from the current fields and the saved rates; the positive
     * button hands off to RepurchaseSendDialog and the negative button to RepurchaseNoopDialog.
     */
    final void isConfirm() {
        StringBuilder sb = new StringBuilder();
        sb.append("回购证券代码：" + mETStockCode.getText().toString() + "\n");
        sb.append("产品名称：" + mETProductName.getText().toString() + "\n");
        sb.append("产品代码：" + mETProductCode.getText().toString() + "\n");
        sb.append("到期利率：  " + this.str1683 + "\n");
        sb.append("提前终止利率： " + this.str1684 + "\n");
        sb.append("委托数量：  " + mETEntrustCount.getText().toString() + "\n" + "\n" + "\n");
        sb.append("提示：交易委托金额=委托数量×100元\n");
        sb.append("报价回购利率可能与其它市场利率存在偏差,您是否同意继续委托\n");
        // Adds a warning when the count is not a multiple of 10, e.g. 25 % 10 = 5, but still
        // allows the user to confirm.
        if (!mETEntrustCount.getText().toString().equals("")) {
            if (Integer.valueOf(mETEntrustCount.getText().toString()) % 10 != 0) {
                sb.append("\n委托数量不为10的整数倍，交易可能不成功，是否继续？");
            }
        }
        new AlertDialog.Builder(EntrustRepurchase.this)
                .setTitle("新开报价回购委托确认")
                .setMessage(sb)
                .setPositiveButton(R.string.confirm, new RepurchaseSendDialog(this))
                .setNegativeButton(R.string.cancel, new RepurchaseNoopDialog(this)).show();
    }

    /**
     * Toast提示框
     *
     * @param msg 提示信息
     */
    private void showToastMsg(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,
                0, 0);
        toast.show();
    }

    /**
     * Shows the empty-quantity message for type 0 and the below-10 message for type 1; any other
     * type shows nothing.
     */
    @Override
    public void showToast(int type) {
        if (type == 0) {
            Toast toast = Toast.makeText(this, "　　数量必须填写。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (type == 1) {
            Toast toast = Toast.makeText(this, "　　数量必须大于10。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Replaces the stock code and moves the cursor to the end of the new text.
     */
    public void setCode(final String s) {
        this.mETStockCode.setText(s);
        this.mETStockCode.setSelection(this.mETStockCode.getText().length());
    }

    /**
     * The WindowsManager hooks below have empty bodies; this screen does its work in init, the
     * click handlers and httpCompleted.
     */
    @Override
    public void update() {
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onOptionMenuSelect(int item) {
    }
}
