/*
 * Shows a paged table of transfer records fetched from the trading server with request 12096,
 * covering the date range held in the DateActivity base fields sdate and edate. Column headers and
 * field codes come from the login data when present, else fixed defaults, and the two arrays are
 * paired by index, so column j shows field fields[j]. sendTable(eventType) moves beginID back or
 * forward by one page and sends the inquiry, then httpCompleted fills data and colors, hands them
 * to the table view and recomputes the page title. oldId keeps the previous beginID so the view
 * can be nudged one row in the direction of travel.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.DateActivity;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class CapitalTransferTableH extends DateActivity {
    /**
     * count is the number of rows in the last reply, and totalCount is the total row count the
     * server reports in field 1289.
     */
    protected boolean showHeader = true;
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;
    private TableLayoutTrade tableCtrl;
    /**
     * Page size in rows; initTable replaces this starting value with a figure derived from the
     * screen height.
     */
    private int number = Globe.Table_Number;
    /**
     * Zero-based index of the first row to request, sent as field 1206.
     */
    private int beginID = 0;
    private int oldId = 0;
    private int curPage;
    private int totalNumber;
    private int totalPage;
    private byte turn = (byte) 1;
    String[] headers;
    String[] fields;

    /**
     * fields must be at least as long as headers, because httpCompleted reads fields[j] for every
     * header column j.
     */
    public CapitalTransferTableH() {
        String[] strArr;
        if (TradeLogin.Headers12097 == null) {
            strArr = new String[]{"调拨时间", "币种名称", "流水号", "调拨金额", "成交日期", "成交时间", "转出账号", "转入账号", "转出银行", "转入银行"};
        } else {
            strArr = TradeLogin.Headers12097;
        }
        this.headers = strArr;
        if (TradeLogin.fields12097 == null) {
            strArr = new String[]{"1045", "1028", "1221", "1080", "1045", "1046", "1405", "1406", "1409", "1410"};
        } else {
            strArr = TradeLogin.fields12097;
        }
        this.fields = strArr;
    }

    public void initViews() {
        initTable();
    }

    public void update() {
        if (this.tableCtrl != null) {
            this.tableCtrl.postInvalidate();
        }
    }

    public void httpException(Exception e) {
    }

    public void clean() {
    }

    public void destroy() {
    }

    private void initTable() {
        this.tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        this.tableCtrl.setHeaders(this.headers);
        this.tableCtrl.setCanClick(null);
        this.tableCtrl.setStockName(this.headers[0]);
        this.tableCtrl.setHasTwoRow(false);
        this.tableCtrl.setRect(Globe.recTable);
        // Rows that fit on screen: for example, a fullScreenHeight of 800 with a TableCell_H of 40
        // gives 20 rows per request.
        this.number = Globe.fullScreenHeight / Globe.TableCell_H;
    }

    /**
     * Cell colours depend only on row and column position through TradeHelper.getCellColor, so
     * colors must already be sized count by headers.length.
     */
    protected void setValue(DataHolder holder) {
        int j;
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    public void onCreateOptionMenu(Menu menu) {
        super.createMenu(R.menu.capitaltransfertableh_menu, menu);
    }

    public void onOptionMenuSelect(int id) {
        switch (id) {
            case R.id.capitaltransfertableh_menuitem1:
                goToMinute();
                return;
            default:
                return;
        }
    }

    /**
     * Shows the selected row in a dialog, one "header: value" line per column, with "-" for null
     * values; it does nothing when there are no rows or the selection is outside the table data.
     */
    public void goToMinute() {
        if (this.count != 0) {
            int nItem = this.tableCtrl.getSelection();
            if (nItem < this.tableCtrl.getDataLen() && nItem >= 0) {
                StringBuffer str = new StringBuffer();
                String[] rowdata = this.tableCtrl.getRowTradeData_TableData();
                for (int i = 0; i < this.headers.length; i++) {
                    String itemData = rowdata[i];
                    if (itemData == null) {
                        itemData = "-";
                    }
                    str.append("\n").append(this.headers[i]).append(": ").append(itemData);
                }
                Util.createAlertDialog(this, "信息", str.toString(), "确定", null, null, null);
                return;
            }
        }
    }

    public void sendTransferRecordInquiry() {
        // Builds the 12096 query with field 1028 set to 9, the date range in 1022 and 1023, the
        // start index in 1206 and the page size in 1277; request id 2 is the only id httpCompleted
        // handles.
        DataHolder dh = TradeHelper.getDataHolder("12096").setInt("1028", 9).setString("1022", this.sdate).setString("1023", this.edate).setInt("1206", this.beginID).setInt("1277", this.number);
        TradePack[] trade = new TradePack[]{new TradePack(dh.getData())};
        sendRequest(new Request(trade, 21000, this.screenId), 2);
    }

    public void sendTable() {
        // Clears the view before a fresh inquiry; beginID is kept, so the same page is fetched
        // again.
        this.tableCtrl.removeData();
        sendTransferRecordInquiry();
    }

    public void sendTable(int eventType) {
        // Event 2 steps back one page from the table's first id, clamped at 0: a begin id of 40
        // with 20 rows per page gives 20, and 10 gives 0. Nothing is sent when beginID is already
        // 0.
        if (eventType == 2) {
            if (this.beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.beginID = this.tableCtrl.getBeginId() - this.number > 0 ? this.tableCtrl.getBeginId() - this.number : 0;
                sendTransferRecordInquiry();
            }
        } else if (eventType == 3 && this.tableCtrl.getData() != null && this.tableCtrl.hasMoreInfo()) {
            delAutoRequest(this.autoRequest);
            this.beginID = this.tableCtrl.getEndId() + 1;
            sendTransferRecordInquiry();
        }
        super.sendTable(eventType);
    }

    public void httpCompleted(Response response) {
        TradePack[] trades = response.getTradePack();
        StringBuffer info;
        // A reply without trade packs is treated as a connection failure, and the screen keeps its
        // current data.
        if (trades == null) {
            info = new StringBuffer();
            info.append("\u3000\u3000连接失败，请重试!");
            Toast toast = Toast.makeText(this, info.toString(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else if (response.getTradeRequestId() == 2) {
            int i;
            DataHolder dh = DataHolder.getFrom(trades[0].getData());
            if (dh.isOK()) {
                this.count = dh.getRowCount();
                // Both arrays are sized count by headers.length even when count is 0, so colors is
                // never null after a successful reply.
                this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                this.colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.count, this.headers.length});
                if (this.count == 0) {
                    this.tableCtrl.setNoDataText("-无记录-");
                    this.tableCtrl.postInvalidate();
                } else {
                    if (this.count > 0) {
                        this.totalCount = dh.getInt("1289");
                        this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                        for (i = 0; i < this.count; i++) {
                            for (int j = 0; j < this.headers.length; j++) {
                                this.data[i][j] = dh.getString(i, this.fields[j]);
                            }
                        }
                        setValue(dh);
                        this.tableCtrl.setAllLength(this.totalCount);
                        this.tableCtrl.setSendId(this.beginID);
                        this.tableCtrl.setFields(this.fields);
                        this.tableCtrl.setData((byte) 1, this.data, this.colors);
                        this.tableCtrl.addDataHolder((byte) 1, dh);
                    }
                    // This block runs on any non-empty reply.
                    this.tableCtrl.forceSend(false);
                    this.tableCtrl.invalidate();
                    this.totalNumber = this.totalCount;
                    // Ceiling division with a minimum of 1: 45 rows at 20 per page gives 2 plus 1
                    // for the remainder, so 3 pages. curPage for beginID 40 is 40/20+1 = 3.
                    this.totalPage = this.totalNumber / this.number;
                    if (this.totalNumber % this.number != 0) {
                        this.totalPage++;
                    }
                    this.curPage = this.beginID == 0 ? 1 : (this.beginID / this.number) + 1;
                    if (this.totalPage == 0) {
                        this.totalPage = 1;
                    }
                    // A forward move nudges the view up one row only once it holds at least 50
                    // rows, and a backward move always nudges it down. Storing oldId afterwards
                    // means a reload of the same page does not move the view.
                    if (this.beginID != this.oldId) {
                        if (this.beginID > this.oldId) {
                            if (this.tableCtrl.getDataLen() >= 50) {
                                this.tableCtrl.moveUpOneItem();
                            }
                        } else {
                            this.tableCtrl.moveDownOneItem();
                        }
                    }
                    this.oldId = this.beginID;
                    super.setTitle("历史内转查询" + this.curPage + "/" + this.totalPage);
                    return;
                }
                return;
            }
            // Server-side errors are shown as the reply's own message, and the table is left
            // unchanged.
            Toast toast2 = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
            return;
        } else {
            return;
        }
    }

    public void setBeginID(int beginID) {
        this.beginID = beginID;
    }

    /**
     * Resetting oldId together with beginID stops the next reply from nudging the view.
     */
    public void resetBeginId() {
        this.beginID = 0;
        this.oldId = this.beginID;
    }
}
