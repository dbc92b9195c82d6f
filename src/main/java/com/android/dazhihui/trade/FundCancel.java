/*
 * Lists fund orders on screen 3065 and opens the options menu on the first update call. init sets
 * the layout, configures the table and sends an "11908" query over TradeHelper's begin and end
 * dates under request id 2. httpCompleted fills the text and color grids from the reply and titles
 * the screen with the range of rows shown. sendTable(int) moves beginID a page back or forward and
 * queries again, and the one menu item handled closes the screen.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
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

public class FundCancel extends WindowsManager {
    /**
     * Starts true so the options menu opens exactly once, on the first update after creation.
     */
    private boolean boolcancel = true;
    private TableLayoutTrade tableCtrl;
    /**
     * Page size; initTable overwrites it with the row count that fits the screen.
     */
    private int number = Globe.Table_Number;
    private int beginID = 0;
    /**
     * Start offset of the last reply, compared with beginID to choose the scroll direction.
     */
    private int oldId = 0;
    private byte turn = 1;
    /**
     * Fixed columns; fields[j] supplies the value shown under headers[j], so the two arrays must
     * stay the same length and order.
     */
    String[] headers = {"基金名称", "委托状态", "委托份额", "委托金额", "委托类别", "申报时间", "合同号", "基金代码"};
    String[] fields = {"1091", "1043", "1111", "1093", "1283", "1038", "1042", "1090"};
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
    public void httpException(Exception e) {
    }

    @Override
    public void init() {
        // The screen id is set before the first request so that sendQueryFund's Request carries
        // it.
        this.screenId = 3065;
        setContentView(R.layout.stockregionlist_layout);
        initTable();
        sendQueryFund();
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
        super.createMenu(R.menu.tradetable_menu, menu);
    }

    @Override
    public void onOptionMenuSelect(int itemId) {
        switch (itemId) {
            case R.id.tradetable_menuitem1:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] mTradePack = response.getTradePack();
        // Replies tagged -1369 are skipped; any other reply with a null pack only shows a
        // connection-failure toast.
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
                // and changes nothing.
                DataHolder mDataManage = DataHolder.getFrom(mTradePack[0].getData());
                if (!mDataManage.isOK()) {
                    Toast myToast3 = Toast.makeText(this, mDataManage.getMessage(), Toast.LENGTH_SHORT);
                    myToast3.setGravity(Gravity.CENTER, 0, 0);
                    myToast3.show();
                    return;
                }
                this.count = mDataManage.getRowCount();
                this.data = (String[][]) Array.newInstance(String.class, this.count, this.headers.length);
                this.colors = (int[][]) Array.newInstance(Integer.TYPE, this.count, this.headers.length);
                if (this.count == 0) {
                    this.tableCtrl.setNoDataText("-无记录-");
                    this.tableCtrl.postInvalidate();
                    // With no rows the method returns before the title is written, so the earlier
                    // title stays.
                    return;
                }
                if (this.count > 0) {
                    // The "1289" value is kept as the total row count and handed to setAllLength.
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
                // A forward move scrolls up one item once the table holds at least 50 rows; a
                // backward move always scrolls down one.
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
                // The title shows the 1-based range of rows in this reply: beginID 20 with 10 rows
                // gives "[21-30]".
                super.setTitle(String.valueOf("基金查询") + "[" + (this.beginID + 1) + "-" + (this.beginID + this.count) + "]");
            }
        }
    }

    @Override
    public void update() {
        if (this.tableCtrl != null) {
            this.tableCtrl.postInvalidate();
        }
        // The flag is cleared right after the menu opens, so later redraws never reopen it.
        if (this.boolcancel) {
            openOptionsMenu();
            this.boolcancel = false;
        }
    }

    protected void setValue(DataHolder dataHolder) {
        // Colors are chosen per cell by TradeHelper from row and column index alone; the holder is
        // not consulted.
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    public void sendQueryFund() {
        DataHolder mDataHolder = TradeHelper.getDataHolder("11908");
        // The query spans TradeHelper's begin and end dates, starts at beginID for number rows,
        // and carries a fixed "1670" value of "1".
        mDataHolder.setString("1022", TradeHelper.getBeginDate()).setString("1023", TradeHelper.getEndDate()).setInt("1206", this.beginID).setInt("1277", this.number).setString("1670", "1");
        TradePack[] inPack = {new TradePack(mDataHolder.getData())};
        Request mRequest = new Request(inPack, 21000, this.screenId);
        sendRequest(mRequest, 2);
    }

    @Override
    public void sendTable(int op) {
        // Op 2 moves back one page, with the start floored at 0 and only when not already at 0. Op
        // 3 starts after the table's last id, only if rows exist and more are available. Both drop
        // the pending auto request first.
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
        this.tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        this.tableCtrl.setHeaders(this.headers);
        this.tableCtrl.setCanClick(null);
        this.tableCtrl.setStockName(this.headers[0]);
        this.tableCtrl.setHasTwoRow(false);
        this.tableCtrl.setRect(Globe.recTable);
        // Whole rows only: the screen height divided by the cell height, using integer division.
        this.number = Globe.fullScreenHeight / Globe.TableCell_H;
    }
}
