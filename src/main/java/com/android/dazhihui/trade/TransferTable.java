/*
 * Paged table of bank-securities transfer records. init sets up the table and sends 11118 with
 * request id 1; its reply fills bank_symbol, retMoneyTypes and the bank spinner. sendQueryTransfer
 * sends 11124 for one bank and moneyTypeId starting at beginID, with request id 2. sendTable moves
 * beginID back or forward a page. httpCompleted turns each page into cells by the fields array and
 * hands them to the table.
 */
package com.android.dazhihui.trade;

import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

/**
 * 转账流水查询：取可用银行（11118），选银行和币种后用 11124 分页查询银证转账流水（1186 银行代码、
 * 1028 币种），列为 11125 字典或下面的缺省列。
 */
public class TransferTable extends WindowsManager {

    Spinner bankname_spinner;
    Spinner moneyType_spinner;
    /** Per bank: its currency as a position in moneyTypeNames. */
    int[] retMoneyTypes;
    String[] bank_symbol;
    String[] moneyTypeNames = TradeMenuGeneral.FUND_TYPE;
    /**
     * Currency number sent as 1028; "0" until changed.
     */
    String moneyTypeId = "0";
    private TableLayoutTrade tableCtrl;
    /**
     * Bank whose rows are shown; a different bank restarts paging at 0.
     */
    private String bankCode;
    /**
     * Rows per page, sent as 1277.
     */
    private int number = Globe.Table_Number;
    /**
     * Start index of the requested page, sent as 1206.
     */
    private int beginID = 0;
    /**
     * Server-configured 11125 columns when TradeLogin holds them, otherwise seven defaults.
     * Headers and fields are paired by position in the cell loop, so fields must be at least as
     * long as headers.
     */
    private String[] headers = TradeLogin.Headers11125 == null ? new String[] {"银行名称", "业务", "转账金额", "状态",
            "日期", "时间", "流水号"} : TradeLogin.Headers11125;
    private String[] fields = TradeLogin.fields11125 == null ? new String[] {"1187", "1027", "1192", "1043", "1038",
            "1039", "1042"} : TradeLogin.fields11125;

    @Override
    public void init() {
        screenId = GameConst.SCREEN_TRANSFERTABLE;
        setContentView(R.layout.transfertable_layout);
        super.setTradeTitle("转账流水查询");
        bankname_spinner = (Spinner) findViewById(R.id.tt_bank);
        moneyType_spinner = (Spinner) findViewById(R.id.tt_moneytype);
        bankname_spinner.setOnItemSelectedListener(new TransferTableMoneySpinnerListener(this));
        moneyType_spinner.setOnItemSelectedListener(new TransferTableMoneyTypeListener(this));
        ((Button) findViewById(R.id.tt_btn)).setOnClickListener(new TransferQueryClickListener(this));
        tableCtrl = (TableLayoutTrade) findViewById(R.id.transfertable_framelayout);
        tableCtrl.setHeaders(headers);
        tableCtrl.setCanClick(null);
        tableCtrl.setStockName(headers[0]);
        tableCtrl.setRect(Globe.recTable);
        tableCtrl.setHasTwoRow(false);
        // 1026 is sent empty, where Transfer sends its mode number.
        DataHolder holder = TradeHelper.getDataHolder("11118").setString("1026", "");
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 1);
    }

    void sendQueryTransfer(String bank) {
        // A bank change resets paging and clears the table so rows of two banks are never mixed;
        // the same bank keeps the beginID that sendTable set.
        if (!bank.equals(bankCode)) {
            bankCode = bank;
            beginID = 0;
            tableCtrl.removeData();
        }
        DataHolder holder = TradeHelper.getDataHolder("11124").setString("1186", bank).setString("1028", moneyTypeId)
                .setInt("1206", beginID).setInt("1277", number);
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 2);
    }

    @Override
    public void sendTable(int tableNo) {
        if (bankCode != null) {
            // Table 2 pages back: getBeginId 40 with number 20 gives beginID 20, and getBeginId 10
            // gives 0 through Math.max; nothing is sent when beginID is already 0. Table 3 pages
            // forward from the row after getEndId, only when the table has data and reports more.
            if (tableNo == 2 && beginID != 0) {
                beginID = Math.max(0, tableCtrl.getBeginId() - number);
                sendQueryTransfer(bankCode);
            } else if (tableNo == 3 && tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
                beginID = tableCtrl.getEndId() + 1;
                sendQueryTransfer(bankCode);
            }
        }
        // The base handler runs for every table number, whether or not a page was requested here.
        super.sendTable(tableNo);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        // Replies tagged -1369 are dropped without a message.
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        if (packs == null) {
            showTip("　　连接失败，请重试!");
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (!holder.isOK()) {
            showTip(holder.getMessage());
            return;
        }
        int rows = holder.getRowCount();
        if (response.getTradeRequestId() == 1) {
            bank_symbol = new String[rows];
            String[] names = new String[rows];
            retMoneyTypes = new int[rows];
            for (int i = 0; i < rows; i++) {
                bank_symbol[i] = holder.getString(i, "1186");
                names[i] = holder.getString(i, "1187");
                try {
                    retMoneyTypes[i] = Integer.parseInt(holder.getString(i, "1028"));
                } catch (Exception e) {
                    retMoneyTypes[i] = 0;
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bankname_spinner.setAdapter(adapter);
        } else if (response.getTradeRequestId() == 2) {
            // An empty page only sets the no-data text; rows already shown for the same bank stay.
            if (rows == 0) {
                tableCtrl.setNoDataText("-无记录-");
                tableCtrl.postInvalidate();
                return;
            }
            // Each cell is looked up by fields[j]; a missing value shows as --.
            String[][] data = new String[rows][headers.length];
            int[][] colors = new int[rows][headers.length];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < headers.length; j++) {
                    String value = holder.getString(i, fields[j]);
                    data[i][j] = value == null ? "--" : value;
                    colors[i][j] = TradeHelper.getCellColor(i, j);
                }
            }
            // Field 1289 is passed as the total row count, and beginID as the start of this page.
            tableCtrl.setAllLength(holder.getInt("1289"));
            tableCtrl.setSendId(beginID);
            tableCtrl.setFields(fields);
            tableCtrl.setData(1, data, colors);
            tableCtrl.addDataHolder(1, holder);
            tableCtrl.forceSend(false);
            tableCtrl.invalidate();
        }
    }

    @Override
    public void update() {
        // tableCtrl is null until init runs.
        if (tableCtrl != null) {
            tableCtrl.postInvalidate();
        }
    }
}
