/*
 * Form for moving securities into collateral (category 201) or out of it (202), with the category
 * read from the intent extra "margin_trading_mark". Three requests are told apart by request id.
 * sendCode sends 11102 (id 1), and its reply selects the matching shareholder account, shows the
 * stock name and calls sendNum. sendNum sends 11146 (id 2), whose reply fills the available
 * quantity. sendTransform submits 12236 or 12150 (id 3), and a success reply shows the contract
 * number and quits. Spinner positions index TradeHelper.STOCK_ACCOUNTS, whose entries hold the
 * value matched against field 1021 in [0], the account in [1] and a flag in [2].
 */
package com.android.dazhihui.trade;

import android.text.InputFilter;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class CollateralTo extends WindowsManager {
    /**
     * Set from field 1021 of the 11102 reply, and cleared in sendCode when a new lookup starts.
     */
    private String stockAccountCode;
    private int mCategory;
    String code;
    /**
     * Verb "转入" or "转出" used in the quantity label and on the submit button.
     */
    String actonString;
    TextView stockName;
    TextView NumShowname;
    EditText transformNum;
    EditText intoNum;
    EditText stockCode;
    Button okBT;
    Button resetBT;
    Spinner shareholdersCode;

    public CollateralTo() {
        this.code = "";
        this.actonString = "";
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int id) {
    }

    public void httpException(Exception ex) {
    }

    public void init() {
        this.mCategory = this.getIntent().getExtras().getInt("margin_trading_mark");
        this.screenId = 3035;
        this.setContentView(R.layout.collateral);
        String topTitle = "";
        // Any other category leaves the title and verb empty, and sendNum and sendTransform then
        // send nothing.
        switch (this.mCategory) {
            case 201: {
                topTitle = "担保品转入";
                this.actonString = "转入";
                break;
            }
            case 202: {
                topTitle = "担保品转出";
                this.actonString = "转出";
            }
        }
        super.setTradeTitle(topTitle);
        this.shareholdersCode = (Spinner) this.findViewById(R.id.spinner_gddm);
        // A single empty entry keeps the spinner populated when there are no stock accounts.
        String[] arrays = new String[]{""};
        if (TradeHelper.STOCK_ACCOUNTS != null && TradeHelper.STOCK_ACCOUNTS.length > 0) {
            arrays = new String[TradeHelper.STOCK_ACCOUNTS.length];
            int len = arrays.length;
            for (int i = 0; i < len; ++i) {
                arrays[i] = TradeHelper.getAccountType(TradeHelper.STOCK_ACCOUNTS[i][0]) + " " + TradeHelper.STOCK_ACCOUNTS[i][1];
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.shareholdersCode.setVisibility(1);
        this.shareholdersCode.setAdapter(arrayAdapter);
        this.stockName = (TextView) this.findViewById(R.id.tv_gpmc);
        this.NumShowname = (TextView) this.findViewById(R.id.tv_sl);
        this.NumShowname.setText(this.actonString + "数量");
        this.transformNum = (EditText) this.findViewById(R.id.et_kzsl);
        this.intoNum = (EditText) this.findViewById(R.id.et_zrsl);
        this.stockCode = (EditText) this.findViewById(R.id.et_zqdm);
        // Stock codes are limited to 6 characters.
        this.stockCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        this.stockCode.addTextChangedListener(new StockCodeTextWatcher(this));
        this.okBT = (Button) this.findViewById(R.id.btn_ok);
        this.okBT.setText(this.actonString);
        this.okBT.setOnClickListener(new CollateralToSubmitClickListener(this));
        this.resetBT = (Button) this.findViewById(R.id.btn_cz);
        this.resetBT.setOnClickListener(new CollateralResetListener(this));
    }

    public void update() {
    }

    public void clean() {
    }

    public void destroy() {
    }

    public void sendCode() {
        if (this.code != null) {
            this.stockAccountCode = null;
            // Looks up the stock by code, with field 1003 set to "0".
            DataHolder dataHolder = TradeHelper.getDataHolder("11102").setString("1003", "0").setString("1036", this.code);
            TradePack[] trades = new TradePack[]{new TradePack(dataHolder.getData())};
            this.sendRequest(new Request(trades, 21000, this.screenId), 1);
        }
    }

    public void sendNum() {
        DataHolder dataHolder = null;
        String[] gddmAndMarket = this.getStockAccount();
        switch (this.mCategory) {
            case 201:
            case 202: {
                // Both categories use the same quantity query. As with the paged query elsewhere,
                // 1206 and 1277 carry a start index of 0 and a count of 1, so only the first row
                // comes back.
                dataHolder = TradeHelper.getDataHolder("11146").setString("1019", gddmAndMarket[1]).setString("1036", this.code).setString("1206", "0").setString("1277", "1");
                break;
            }
        }
        if (dataHolder != null) {
            TradePack[] trades = new TradePack[]{new TradePack(dataHolder.getData())};
            this.sendRequest(new Request(trades, 21000, this.screenId), 2);
        }
    }

    /**
     * Returns the selected STOCK_ACCOUNTS entry itself, not a copy, or two empty strings when
     * there are no accounts or the position is past the array end.
     */
    final String[] getStockAccount() {
        int id = (int) this.shareholdersCode.getSelectedItemId();
        String[] rv = new String[]{"", ""};
        if (TradeHelper.STOCK_ACCOUNTS.length == 0) {
            return rv;
        }
        if (id < TradeHelper.STOCK_ACCOUNTS.length) {
            rv = TradeHelper.STOCK_ACCOUNTS[id];
        }
        return rv;
    }

    public void sendTransform() {
        DataHolder dataHolder = null;
        String[] gddmAndMarket = this.getStockAccount();
        // The quantity is sent exactly as typed.
        String amount = this.intoNum.getText().toString();
        switch (this.mCategory) {
            case 201: {
                // Transfer in uses 12236 with the account fields, code and quantity in 1040.
                dataHolder = TradeHelper.getDataHolder("12236").setString("1021", gddmAndMarket[0]).setString("1019", gddmAndMarket[1]).setString("1036", this.code).setString("1040", amount);
                break;
            }
            case 202: {
                // Transfer out uses 12150, adding 1026 set to "2" and an empty 1003.
                dataHolder = TradeHelper.getDataHolder("12150").setString("1026", "2").setString("1021", gddmAndMarket[0]).setString("1019", gddmAndMarket[1]).setString("1003", "").setString("1036", this.code).setString("1040", amount);
                break;
            }
        }
        if (dataHolder != null) {
            TradePack[] trades = new TradePack[]{new TradePack(dataHolder.getData())};
            this.sendRequest(new Request(trades, 21000, this.screenId), 3);
        }
    }

    public void httpCompleted(Response response) {
        int id = 0;
        TradePack[] request = response.getTradePack();
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        if (request != null) {
            DataHolder r = DataHolder.getFrom(request[0].getData());
            // An error reply on any request shows its message and stops the chain, so sendNum is
            // not called after a failed lookup.
            if (!r.isOK()) {
                this.showMessage(r.getMessage());
                return;
            }
            if (response.getTradeRequestId() == 1) {
                String s = r.getString(0, "1021");
                this.stockAccountCode = s;
                int accountCount = TradeHelper.STOCK_ACCOUNTS.length;
                int i = 0;
                // Select the shareholder account matching the returned market type, preferring the one flagged "1"
                while (i < accountCount) {
                    if (TradeHelper.STOCK_ACCOUNTS[i][0].equals(s)) {
                        String temp = TradeHelper.STOCK_ACCOUNTS[i][2];
                        if (temp != null && temp.equals("1")) {
                            this.shareholdersCode.setSelection(i);
                            break;
                        }
                        // A match without the "1" flag is selected but the scan continues, so with
                        // no flagged match the last matching account stays selected.
                        this.shareholdersCode.setSelection(i);
                    }
                    ++i;
                }
                String name = r.getString(0, "1037");
                // The quantity is requested only when the lookup returned a stock name.
                if (name != null) {
                    this.stockName.setText(name);
                    this.sendNum();
                }
                return;
            }
            if (response.getTradeRequestId() == 2) {
                // Available quantity comes from field 1061, and 0 is shown when the reply has no
                // rows.
                if (r.getRowCount() > 0) {
                    id = r.getInt(0, "1061");
                }
                this.transformNum.setText(id + "");
                return;
            }
            if (response.getTradeRequestId() == 3) {
                this.showMessageQuit("　　委托请求提交成功。合同号为：" + r.getString(0, "1042"));
                return;
            }
            return;
        }
    }

    /**
     * Clears only the name and quantity fields; the stock code and the selected account stay as
     * they were.
     */
    final void resetData() {
        this.stockName.setText("证券名称");
        this.transformNum.setText("");
        this.intoNum.setText("");
    }
}
