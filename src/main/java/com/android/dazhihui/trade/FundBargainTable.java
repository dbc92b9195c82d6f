/*
 * Shows a paged history of fund trades between the dates held in sdate and edate. initViews
 * configures the table. sendFundBargain posts an "11912" query that starts at beginID for number
 * rows, under request id 2. httpCompleted turns the reply rows into the text and color grids the
 * table draws, then writes the current page and the page count into the title. sendTable(int)
 * moves beginID a page backward or forward using the table's own row ids and queries again, while
 * beginID and oldId together decide which way the table scrolls after each reply.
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
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class FundBargainTable extends DateActivity {
    private int curPage;
    private TableLayoutTrade tableCtrl;
    private int totalNumber;
    private int totalPage;
    /**
     * Rows per request; initTable replaces this default with the number of cells that fit the
     * screen height.
     */
    private int number = Globe.Table_Number;
    private int beginID = 0;
    /**
     * Start offset of the previous reply; comparing it with beginID tells whether the last page
     * move went forward or backward.
     */
    private int oldId = 0;
    private byte turn = 1;
    /**
     * Column titles come from the login-supplied list when it exists, otherwise from these
     * defaults; fields must hold at least as many entries as headers, since column j of each row
     * is read with fields[j].
     */
    String[] headers = TradeLogin.Headers11913 == null ? new String[]{"基金名称", "申请日期", "成交份额", "委托类别", "预约日期", "基金代码"} : TradeLogin.Headers11913;
    String[] fields = TradeLogin.fields11913 == null ? new String[]{"1091", "1045", "1112", "1027", "1287", "1090"} : TradeLogin.fields11913;
    protected boolean showHeader = true;
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;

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
    public void initViews() {
        initTable();
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] mTradePack = response.getTradePack();
        // Replies tagged -1369 are ignored entirely; for any other id a null pack shows a
        // connection-failure toast and nothing else.
        if (response.getTradeRequestId() != -1369) {
            if (mTradePack == null) {
                Toast myToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                myToast.setGravity(Gravity.CENTER, 0, 0);
                myToast.show();
            } else if (response.getTradeRequestId() == 2) {
                if (mTradePack == null) {
                    Toast myToast2 = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                    myToast2.setGravity(Gravity.CENTER, 0, 0);
                    myToast2.show();
                    return;
                }
                // Only the first pack is decoded; a holder that is not OK shows its own message
                // and leaves the table as it was.
                DataHolder mDataManage = DataHolder.getFrom(mTradePack[0].getData());
                if (!mDataManage.isOK()) {
                    Toast myToast3 = Toast.makeText(this, mDataManage.getMessage(), Toast.LENGTH_SHORT);
                    myToast3.setGravity(Gravity.CENTER, 0, 0);
                    myToast3.show();
                    return;
                }
                this.count = mDataManage.getRowCount();
                // Both grids are sized count by headers.length, so setData gets one text and one
                // color per cell, and zero rows still yields empty arrays rather than null.
                this.data = (String[][]) Array.newInstance(String.class, this.count, this.headers.length);
                this.colors = (int[][]) Array.newInstance(Integer.TYPE, this.count, this.headers.length);
                if (this.count == 0) {
                    this.tableCtrl.setNoDataText("-无记录-");
                    this.tableCtrl.postInvalidate();
                } else {
                    if (this.count > 0) {
                        // The "1289" value is stored as the total across all pages; it feeds
                        // setAllLength and the page math below.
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
                        // The field codes and the raw holder go to the table along with the text,
                        // at the same level passed to setData.
                        this.tableCtrl.setData((byte) 1, this.data, this.colors);
                        this.tableCtrl.addDataHolder((byte) 1, mDataManage);
                    }
                    this.tableCtrl.forceSend(false);
                    this.tableCtrl.invalidate();
                    this.totalNumber = this.totalCount;
                    // Page count is a ceiling division with a floor of one: 45 rows at 12 per page
                    // gives 3 remainder 9, so 4 pages.
                    this.totalPage = this.totalNumber / this.number;
                    if (this.totalNumber % this.number != 0) {
                        this.totalPage++;
                    }
                    // The current page comes from the start offset: beginID 24 with 12 rows per
                    // page gives page 3.
                    this.curPage = this.beginID == 0 ? 1 : (this.beginID / this.number) + 1;
                    if (this.totalPage == 0) {
                        this.totalPage = 1;
                    }
                    // Paging forward scrolls up one item only once the table holds at least 50
                    // rows; paging back always scrolls down one.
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
                    super.setTitle("基金历史成交" + this.curPage + "/" + this.totalPage);
                }
            }
        }
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void update() {
        if (this.tableCtrl != null) {
            this.tableCtrl.postInvalidate();
        }
    }

    /**
     * Fills the color grid cell by cell from TradeHelper by row and column index; the holder
     * argument is not read.
     */
    protected void setValue(DataHolder dataHolder) {
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    @Override
    public void resetBeginId() {
        // Zeroing both offsets keeps the next reply from being treated as a page move, so no
        // scroll step is applied.
        this.beginID = 0;
        this.oldId = 0;
    }

    @Override
    public void sendTable() {
        // Clears the shown rows before a fresh query so the reply is not laid over the old ones.
        this.tableCtrl.removeData();
        sendFundBargain();
    }

    public void sendFundBargain() {
        DataHolder mDataHolder = TradeHelper.getDataHolder("11912");
        // beginID must already be set, because it becomes the start offset of the request.
        mDataHolder.setString("1022", this.sdate).setString("1023", this.edate).setInt("1206", this.beginID).setInt("1277", this.number);
        TradePack[] inPack = {new TradePack(mDataHolder.getData())};
        Request mRequest = new Request(inPack, 21000, this.screenId);
        sendRequest(mRequest, 2);
    }

    @Override
    public void sendTable(int e) {
        // Action 2 pages back, but only when not already at the start: the new start is the
        // table's first id minus one page, floored at 0, so a first id of 10 with 12 rows gives 0.
        // Action 3 pages forward from the id after the last shown row, only when rows exist and
        // the table reports more.
        if (e == 2) {
            if (this.beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.beginID = this.tableCtrl.getBeginId() - this.number > 0 ? this.tableCtrl.getBeginId() - this.number : 0;
                sendFundBargain();
            }
        } else if (e == 3 && this.tableCtrl.getData() != null && this.tableCtrl.hasMoreInfo()) {
            delAutoRequest(this.autoRequest);
            this.beginID = this.tableCtrl.getEndId() + 1;
            sendFundBargain();
        }
        // The superclass receives every action, whether or not a query was sent here.
        super.sendTable(e);
    }

    private void initTable() {
        this.tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        this.tableCtrl.setHeaders(this.headers);
        this.tableCtrl.setCanClick(null);
        this.tableCtrl.setStockName(this.headers[0]);
        this.tableCtrl.setHasTwoRow(false);
        this.tableCtrl.setRect(Globe.recTable);
        // Integer division keeps whole rows only: an 800-pixel screen with 40-pixel cells gives 20
        // rows per request.
        this.number = Globe.fullScreenHeight / Globe.TableCell_H;
    }

    public void setBeginID(int id) {
        this.beginID = id;
    }
}
