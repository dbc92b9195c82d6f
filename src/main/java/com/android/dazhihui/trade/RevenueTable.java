/*
 * Shows a paged revenue query in a trade table and pops up the details of a chosen row. init
 * builds the layout and table, then sends the first 12648 request with request id 1. httpCompleted
 * turns each reply into row data and colors, hands them to the table, and updates the page counter
 * in the title. sendTable moves beginID back or forward and sends a new request. beginID, number,
 * oldId and totalCount are shared across these calls.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class RevenueTable extends WindowsManager {
    private TableLayoutTrade mTableLayout;
    private int number = Globe.Table_Number;
    private int beginID = 0;
    private int curPage;
    private int oldId = 0;
    private byte turn = (byte) 1;
    private int totalNumber;
    private int totalPage;
    /**
     * headers and fields are paired by index, and httpCompleted reads fields[j] for every j below
     * headers.length, so fields must be at least as long as headers.
     */
    private String[] headers = TradeLogin.Headers12649 == null ? new String[]{"交易所名称", "资金账号", "累计支付收益", "当日未到期回购", "当日到期回购", "当日支付收益", "当日综合收益率", "数据日期"} : TradeLogin.Headers12649;
    protected DataHolder holder;
    private String[] fields = TradeLogin.Headers12649 == null ? new String[]{"1004", "1017", "2386", "2387", "2388", "2389", "2390", "2391"} : TradeLogin.fields12649;
    protected boolean showHeader = true;
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;

    private void initTable() {
        this.mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        this.mTableLayout.setHeaders(this.headers);
        this.mTableLayout.setCanClick(null);
        this.mTableLayout.setStockName(this.headers[0]);
        this.mTableLayout.setRect(Globe.recTable);
        this.mTableLayout.setHasTwoRow(false);
        // Replaces the Globe.Table_Number default with the number of rows that fit the table. For
        // example, a height of 600 with a font height of 25 gives 600 / 40 = 15 rows.
        this.number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
    }

    /**
     * Asks for number rows starting at index beginID. Request id 1 routes the reply to the
     * table-filling branch of httpCompleted.
     */
    private void sendRevenueTable() {
        DataHolder holder = TradeHelper.getDataHolder("12648");
        holder.setInt("1206", this.beginID);
        holder.setInt("1277", this.number);
        holder.setString("1217", Integer.toString(this.turn));
        holder.setString("1036", "");
        TradePack[] pack = new TradePack[]{new TradePack(holder.getData())};
        // screenId must already be set, which init does before calling this, because the request
        // carries it.
        Request request = new Request(pack, 21000, this.screenId);
        sendRequest(request, 1);
    }

    public void LongPressControl(MotionEvent e) {
        goToMinute();
    }

    public void clean() {
    }

    public void destroy() {
    }

    public void goToMinute() {
        // totalCount stays 0 until a non-empty reply arrives, so a long press on an empty table
        // does nothing.
        if (this.totalCount != 0) {
            int curSelItem = this.mTableLayout.getSelection();
            int dataLen = this.mTableLayout.getDataLen();
            if (curSelItem >= 0 && curSelItem < dataLen) {
                // The row's cells are read by header position, and a null cell is shown as "-".
                String[] arrByte = this.mTableLayout.getRowTradeData_TableData();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < this.headers.length; i++) {
                    String value = arrByte[i];
                    if (value == null) {
                        value = "-";
                    }
                    sb.append("\n").append(this.headers[i]).append(": ").append(value);
                }
                oncreatetishi(sb.append("\n\n").toString());
            }
        }
    }

    public void httpCompleted(Response response) {
        TradePack[] tradePacks = response.getTradePack();
        // Replies tagged -1369 are dropped. Of the others, only request id 1 is handled beyond the
        // missing-pack toast.
        if (response.getTradeRequestId() != -1369) {
            if (tradePacks == null) {
                Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (response.getTradeRequestId() == 1) {
                if (tradePacks == null) {
                    Toast toast2 = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    toast2.show();
                    return;
                }
                DataHolder hold = DataHolder.getFrom(tradePacks[0].getData());
                if (hold.isOK()) {
                    int i;
                    this.count = hold.getRowCount();
                    // Both arrays are sized count × headers.length. When count is 0 they are empty
                    // and the table shows the no-record text instead.
                    this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                    this.colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.count, this.headers.length});
                    if (this.count == 0) {
                        this.mTableLayout.setNoDataText("-无记录-");
                        this.mTableLayout.postInvalidate();
                    } else {
                        int j;
                        if (this.count > 0) {
                            this.totalCount = hold.getInt("1289");
                            this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                            for (i = 0; i < this.count; i++) {
                                for (j = 0; j < this.headers.length; j++) {
                                    this.data[i][j] = hold.getString(i, this.fields[j]);
                                }
                            }
                            // The holder is kept both here and in the table (addDataHolder), so
                            // later row lookups can reach the raw reply.
                            this.holder = hold;
                            setValue(hold);
                            this.mTableLayout.setAllLength(this.totalCount);
                            this.mTableLayout.setSendId(this.beginID);
                            this.mTableLayout.setFields(this.fields);
                            this.mTableLayout.setData(1, this.data, this.colors);
                            this.mTableLayout.addDataHolder(1, hold);
                        }
                        this.mTableLayout.forceSend(false);
                        this.mTableLayout.invalidate();
                        this.totalNumber = this.totalCount;
                        // Rounds the page count up. For example, totalNumber 23 with number 10
                        // gives 2, and the remainder 3 raises it to 3. A beginID of 20 then gives
                        // curPage 20 / 10 + 1 = 3, so the title reads 3/3.
                        this.totalPage = this.totalNumber / this.number;
                        if (this.totalNumber % this.number != 0) {
                            this.totalPage++;
                        }
                        this.curPage = this.beginID == 0 ? 1 : (this.beginID / this.number) + 1;
                        // A total of 0 would give 0 pages, so at least one page is shown.
                        if (this.totalPage == 0) {
                            this.totalPage = 1;
                        }
                        // Compares the new start index with the previous one to move the selection
                        // with the page. Paging forward shifts up one item only once the table
                        // holds at least 50 rows; paging back always shifts down one.
                        if (this.beginID != this.oldId) {
                            if (this.beginID > this.oldId) {
                                if (this.mTableLayout.getDataLen() >= 50) {
                                    this.mTableLayout.moveUpOneItem();
                                }
                            } else {
                                this.mTableLayout.moveDownOneItem();
                            }
                        }
                        // oldId must be updated only after the comparison, so the next reply is
                        // measured against this page.
                        this.oldId = this.beginID;
                        super.setTitle("收益查询" + this.curPage + "/" + this.totalPage);
                    }
                    return;
                }
                Toast toast3 = Toast.makeText(this, hold.getMessage(), Toast.LENGTH_SHORT);
                toast3.setGravity(Gravity.CENTER, 0, 0);
                toast3.show();
            }
        }
    }

    public void httpException(Exception e) {
    }

    /**
     * screenId is assigned before initTable and sendRevenueTable, because the request is built
     * with it.
     */
    public void init() {
        this.screenId = 30512;
        setContentView(R.layout.stockregionlist_layout);
        setTradeTitle("收益查询");
        initTable();
        sendRevenueTable();
    }

    public void onCreateOptionMenu(Menu menu) {
        super.createMenu(R.menu.capitaltransfertableh_menu, menu);
    }

    public void onOptionMenuSelect(int item) {
        switch (item) {
            case R.id.capitaltransfertableh_menuitem1:
                goToMinute();
                return;
            default:
                return;
        }
    }

    /**
     * Shows the text built by goToMinute in a dialog, with separate listeners for the OK button
     * and for cancelling.
     */
    public void oncreatetishi(String tishiLine) {
        new AlertDialog.Builder(this).setTitle("业务信息").setMessage(tishiLine).setPositiveButton("确定", new RevenueTableClickListener(this)).setOnCancelListener(new RevenueTableCancelListener(this)).show();
    }

    /**
     * TYPE 2 pages back to max(table begin id − 10, 0) and is skipped when beginID is already 0.
     * For example, a begin id of 25 gives 15, and 5 gives 0. TYPE 3 pages forward from endId + 1,
     * but only while the table reports more data. Both cancel the auto request and fix number at
     * 10. super.sendTable runs in every case.
     */
    public void sendTable(int TYPE) {
        if (TYPE == 2) {
            if (this.beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.number = 10;
                int i2 = this.mTableLayout.getBeginId() - this.number > 0 ? this.mTableLayout.getBeginId() - this.number : 0;
                this.beginID = i2;
                sendRevenueTable();
            }
        } else if (TYPE == 3) {
            if (this.mTableLayout.getData() != null) {
                if (this.mTableLayout.hasMoreInfo()) {
                    delAutoRequest(this.autoRequest);
                    this.beginID = this.mTableLayout.getEndId() + 1;
                    this.number = 10;
                    sendRevenueTable();
                }
            }
        }
        super.sendTable(TYPE);
    }

    public void setTitle() {
        setTitle("收益查询");
    }

    /**
     * Each cell's color comes from TradeHelper.getCellColor using only its row and column, so
     * colors must already be sized count × headers.length.
     */
    protected void setValue(DataHolder hold) {
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    /**
     * mTableLayout is null until init has run initTable, so a redraw before then is skipped.
     */
    public void update() {
        if (this.mTableLayout != null) {
            this.mTableLayout.postInvalidate();
        }
    }
}
