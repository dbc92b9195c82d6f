/*
 * Lists fund orders over a one-day range and sends a cancel for the selected one. init queries
 * with "11908" under request id 2, with both start and end dates taken from
 * TradeHelper.getEndDate, and httpCompleted fills the table and paging counters from the reply.
 * execute sends an "11902" cancel under request id 3, and goToMinute opens a ConfirmDialog built
 * from the selected row. A successful cancel sets boolcancel, and the next update clears the table
 * and queries again from the first row.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.Toast;

import com.android.dazhihui.ConfirmDialog;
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
import java.util.Hashtable;

public class FundCancelTable extends WindowsManager {
    private int curPage;
    TableLayoutTrade tableCtrl;
    private int totalNumber;
    private int totalPage;
    private int number = Globe.Table_Number;
    private int beginID = 0;
    private int oldId = 0;
    private byte turn = 1;
    /**
     * Column titles and field codes come from the login-supplied lists when present, otherwise
     * from these defaults; fields needs at least headers.length entries because column j is read
     * with fields[j].
     */
    String[] headers = TradeLogin.Headers11909 == null ? new String[]{"基金名称", "委托状态", "委托份额", "委托金额", "委托类别", "申报时间", "合同号", "基金代码"} : TradeLogin.Headers11909;
    String[] fields = TradeLogin.fields11909 == null ? new String[]{"1091", "1043", "1111", "1093", "1283", "1038", "1042", "1090"} : TradeLogin.fields11909;
    protected boolean showHeader = true;
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;
    /**
     * Set true only by a successful cancel reply; update consumes it and resets it.
     */
    private boolean boolcancel = false;

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onOptionMenuSelect(int itemId) {
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void update() {
        if (this.tableCtrl != null) {
            this.tableCtrl.postInvalidate();
        }
        // After a successful cancel, reload the list from the start
        if (this.boolcancel) {
            // The table is reset before querying, so the new query starts at row 0 with no old
            // rows left and no scroll step applied.
            resetTableLayout();
            sendQueryFund();
            this.boolcancel = false;
        }
    }

    @Override
    public void execute() {
        sendFundCancel();
    }

    public void sendFundCancel() {
        // Requires loaded rows and a selection inside the loaded range; otherwise nothing is sent
        // and there is no feedback.
        if (this.count != 0) {
            int pos = this.tableCtrl.getSelection();
            int len = this.tableCtrl.getDataLen();
            if (pos >= 0 && pos < len) {
                // Copies three values from the selected row, by field code, into the cancel
                // request.
                Hashtable<String, String> ht = this.tableCtrl.getRowTradeData();
                String[] s = {"1090", "1042", "1038"};
                DataHolder mDataHolder = TradeHelper.getDataHolder("11902");
                for (int i = 0; i < s.length; i++) {
                    mDataHolder.setString(s[i], ht.get(s[i]));
                }
                // "1092" is always sent as an empty string.
                mDataHolder.setString("1092", "");
                TradePack[] inPack = {new TradePack(mDataHolder.getData())};
                Request mRequest = new Request(inPack, 21000, this.screenId);
                // Id 3 routes the reply to the cancel branch of httpCompleted rather than the list
                // branch.
                sendRequest(mRequest, 3);
            }
        }
    }

    @Override
    public void goToMinute() {
        // Uses the same selection guard as sendFundCancel; the dialog receives four values from
        // the selected row, read by field code.
        if (this.count != 0) {
            int pos = this.tableCtrl.getSelection();
            int len = this.tableCtrl.getDataLen();
            if (pos >= 0 && pos < len) {
                Hashtable<String, String> ht = this.tableCtrl.getRowTradeData();
                new ConfirmDialog(this, this.screenId, ht.get("1283"), ht.get("1090"), ht.get("1091"), ht.get("1042"));
            }
        }
    }

    public void setBeginID(int id) {
        this.beginID = id;
    }

    @Override
    public void init() {
        // The screen id must be set before sendQueryFund, since each Request is built with it.
        this.screenId = 3065;
        setContentView(R.layout.fundcanceltable_layout);
        super.setTradeTitle("基金撤单");
        initTable();
        sendQueryFund();
        // The cancel button gets a FundCancelRowClick listener that holds this screen.
        Button btnCancel = (Button) findViewById(R.id.cancel_btn);
        FundCancelRowClick itemClick = new FundCancelRowClick(this);
        btnCancel.setOnClickListener(itemClick);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] mTradePack = response.getTradePack();
        // Replies tagged -1369 are ignored; any other reply with a null pack only shows a
        // connection-failure toast.
        if (response.getTradeRequestId() != -1369) {
            if (mTradePack == null) {
                Toast myToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                myToast.setGravity(Gravity.CENTER, 0, 0);
                myToast.show();
            } else if (response.getTradeRequestId() == 2) {
                // mTradePack is known non-null here because of the branch above, so only the first
                // pack is decoded.
                DataHolder mDataManage = DataHolder.getFrom(mTradePack[0].getData());
                if (!mDataManage.isOK()) {
                    Toast myToast2 = Toast.makeText(this, mDataManage.getMessage(), Toast.LENGTH_SHORT);
                    myToast2.setGravity(Gravity.CENTER, 0, 0);
                    myToast2.show();
                    return;
                }
                // Both grids are sized count by headers.length, so zero rows still yields empty
                // arrays rather than null.
                this.count = mDataManage.getRowCount();
                this.data = (String[][]) Array.newInstance(String.class, this.count, this.headers.length);
                this.colors = (int[][]) Array.newInstance(Integer.TYPE, this.count, this.headers.length);
                if (this.count == 0) {
                    this.tableCtrl.setNoDataText("-无记录-");
                    this.tableCtrl.postInvalidate();
                } else {
                    if (this.count > 0) {
                        // The "1289" value is the total across pages; it sets the table length and
                        // the page count.
                        this.totalCount = mDataManage.getInt("1289");
                        this.data = (String[][]) Array.newInstance(String.class, this.count, this.headers.length);
                        for (int i = 0; i < this.count; i++) {
                            for (int j = 0; j < this.headers.length; j++) {
                                this.data[i][j] = mDataManage.getString(i, this.fields[j]);
                            }
                        }
                        setValue(mDataManage);
                        this.tableCtrl.setAllLength(this.totalCount);
                        this.tableCtrl.setSendId(this.beginID);
                        this.tableCtrl.setFields(this.fields);
                        this.tableCtrl.setData((byte) 1, this.data, this.colors);
                        this.tableCtrl.addDataHolder((byte) 1, mDataManage);
                    }
                    this.tableCtrl.forceSend(false);
                    this.tableCtrl.invalidate();
                    this.totalNumber = this.totalCount;
                    // Ceiling division with a floor of one: 45 rows at 12 per page gives 4 pages,
                    // and 0 rows gives 1.
                    this.totalPage = this.totalNumber / this.number;
                    if (this.totalNumber % this.number != 0) {
                        this.totalPage++;
                    }
                    // The page comes from the start offset: beginID 24 with 12 rows per page gives
                    // page 3. Unlike the other lists, this screen does not write the page into the
                    // title.
                    this.curPage = this.beginID == 0 ? 1 : (this.beginID / this.number) + 1;
                    if (this.totalPage == 0) {
                        this.totalPage = 1;
                    }
                    // Paging forward scrolls up one item only once 50 or more rows are held;
                    // paging back always scrolls down one.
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
                }
            } else if (response.getTradeRequestId() == 3) {
                // When a cancel gets no pack, its result is unknown, so the toast tells the user
                // the network failed and asks them to check today's orders to see whether the
                // cancel went through.
                if (mTradePack == null) {
                    Toast myToast3 = Toast.makeText(this, "　　网络连接异常，请查询今日委托，检查本次撤单是否提交成功。", Toast.LENGTH_SHORT);
                    myToast3.setGravity(Gravity.CENTER, 0, 0);
                    myToast3.show();
                    return;
                }
                DataHolder mDataManage2 = DataHolder.getFrom(mTradePack[0].getData());
                // On success the toast shows the "1208" text from the reply's first row, and
                // boolcancel makes the next update reload the list; on failure the holder's
                // message is shown and the list stays as it is.
                if (mDataManage2.isOK()) {
                    Toast myToast4 = Toast.makeText(this, mDataManage2.getString(0, "1208"), Toast.LENGTH_SHORT);
                    myToast4.setGravity(Gravity.CENTER, 0, 0);
                    myToast4.show();
                    this.boolcancel = true;
                    return;
                }
                Toast myToast5 = Toast.makeText(this, mDataManage2.getMessage(), Toast.LENGTH_SHORT);
                myToast5.setGravity(Gravity.CENTER, 0, 0);
                myToast5.show();
            }
        }
    }

    protected void setValue(DataHolder dataHolder) {
        // Each cell's color depends only on its row and column index; the holder argument is
        // unused.
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    /**
     * Clears the rows, zeroes both offsets so the next reply counts as a fresh first page, and
     * reverts the table's vertical position before redrawing.
     */
    private void resetTableLayout() {
        this.tableCtrl.removeData();
        this.beginID = 0;
        this.oldId = 0;
        this.tableCtrl.revertYPosition();
        this.tableCtrl.postInvalidate();
    }

    public void sendQueryFund() {
        DataHolder mDataHolder = TradeHelper.getDataHolder("11908");
        // Start and end dates are both TradeHelper.getEndDate, so the query covers a single day,
        // from beginID for number rows.
        mDataHolder.setString("1022", TradeHelper.getEndDate()).setString("1023", TradeHelper.getEndDate()).setInt("1206", this.beginID).setInt("1277", this.number).setString("1670", "1");
        TradePack[] inPack = {new TradePack(mDataHolder.getData())};
        Request mRequest = new Request(inPack, 21000, this.screenId);
        sendRequest(mRequest, 2);
    }

    @Override
    public void sendTable(int op) {
        // Op 2 steps back one page, with the start floored at 0 and only when not already at 0. Op
        // 3 continues from the table's last id plus one, only when rows exist and more are
        // reported. The superclass sees every op.
        if (op == 2) {
            if (this.beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.beginID = this.tableCtrl.getBeginId() - this.number > 0 ? this.tableCtrl.getBeginId() - this.number : 0;
                sendQueryFund();
            }
        } else if (op == 3 && this.tableCtrl.getData() != null && this.tableCtrl.hasMoreInfo()) {
            delAutoRequest(this.autoRequest);
            this.beginID = this.tableCtrl.getEndId() + 1;
            sendQueryFund();
        }
        super.sendTable(op);
    }

    private void initTable() {
        this.tableCtrl = (TableLayoutTrade) findViewById(R.id.fundcancel_framelayout);
        this.tableCtrl.setHeaders(this.headers);
        this.tableCtrl.setCanClick(null);
        this.tableCtrl.setStockName(this.headers[0]);
        this.tableCtrl.setHasTwoRow(false);
        this.tableCtrl.setRect(Globe.recTable);
        // Page size becomes the whole number of cells that fit the screen height, replacing the
        // Globe.Table_Number default.
        this.number = Globe.fullScreenHeight / Globe.TableCell_H;
    }
}
