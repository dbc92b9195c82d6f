/*
 * Shows a paged trade query table whose request code, column headers and field keys depend on the
 * screenId passed in the launching intent. init reads the intent extras, builds the table through
 * initTable, then sendTableList asks for one page of number rows starting at beginID.
 * httpCompleted copies the reply's DataHolder rows into data and colors, hands them to the table
 * and sets a page title. Scrolling reaches sendTable, which moves beginID back one page or past
 * the table's last id and sends again. A long press or the menu item opens a dialog listing the
 * selected row.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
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

public class ThbQueryScreen extends WindowsManager {
    /**
     * One-based page shown in the title, derived from beginID and number.
     */
    private int curPage;
    private TableLayoutTrade tableCtrl;
    private int totalNumber;
    private int totalPage;
    /**
     * Rows per request; initTable replaces this default with the screen height divided by the cell
     * height.
     */
    private int number = Globe.Table_Number;
    /**
     * Offset of the first requested row; oldId keeps the previous offset so the reply handler can
     * tell which way the user scrolled.
     */
    private int beginID = 0;
    private int oldId = 0;
    private byte turn = 1;
    /**
     * Defaults that last only until initTable replaces headers and fields.
     */
    private String[] headers = TradeLogin.Headers12207 == null ? new String[]{"证券名称", "证券代码", "委托日期", "流水号", "买卖说明"} : TradeLogin.Headers12207;
    private String[] fields = TradeLogin.fields12207 == null ? new String[]{"1037", "1036", "1038", "1221", "1027"} : TradeLogin.fields12207;
    protected boolean showHeader = true;
    protected int count = 0;
    protected int startIndex = 0;
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;
    private int bizType = 0;
    private int screenId = 0;

    /**
     * Must run after setContentView, since it looks up the table view; picks headers and fields
     * for the two known screen ids and uses one empty column for any other id.
     */
    private void initTable() {
        String title = "";
        switch (this.screenId) {
            case 30562:
                this.headers = TradeLogin.Headers12691;
                this.fields = TradeLogin.fields12691;
                title = "质押券查询";
                setTradeTitle("质押券查询");
                break;
            case 30563:
                this.headers = TradeLogin.Headers12285;
                this.fields = TradeLogin.fields12285;
                title = "委托查询";
                setTradeTitle("委托查询");
                break;
            default:
                this.headers = new String[]{""};
                this.fields = new String[]{""};
                break;
        }
        // Keeps at least one column when the TradeLogin arrays are absent, so setHeaders and
        // headers[0] still get a value.
        if (this.headers == null || this.fields == null) {
            title = "";
            this.headers = new String[]{""};
            this.fields = new String[]{""};
        }
        setTitle(title);
        this.tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        this.tableCtrl.setHeaders(this.headers);
        this.tableCtrl.setCanClick(null);
        this.tableCtrl.setStockName(this.headers[0]);
        this.tableCtrl.setHasTwoRow(false);
        this.tableCtrl.setRect(Globe.recTable);
        // For example, a 800-pixel screen with 40-pixel cells requests 20 rows per page.
        this.number = Globe.fullScreenHeight / Globe.TableCell_H;
    }

    @Override
    public void LongPressControl(MotionEvent event) {
        goToMinute();
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void goToMinute() {
        // Acts only after a reply with rows and when the selection falls inside the loaded rows;
        // each header is paired with the same index of the row, with null shown as "-".
        if (this.count != 0) {
            int index = this.tableCtrl.getSelection();
            int len = this.tableCtrl.getDataLen();
            if (index >= 0 && index < len) {
                String[] rowData = this.tableCtrl.getRowTradeData_TableData();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < this.headers.length; i++) {
                    String val = rowData[i];
                    if (val == null) {
                        val = "-";
                    }
                    sb.append("\n").append(this.headers[i]).append(": ").append(val);
                }
                showDialog(sb.toString());
            }
        }
    }

    @Override
    public void httpCompleted(Response aResponse) {
        TradePack[] packs = aResponse.getTradePack();
        // Replies tagged -1369 are dropped without any message.
        if (aResponse.getTradeRequestId() == -1369) {
            return;
        }
        if (packs == null) {
            Toast tt = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            tt.setGravity(Gravity.CENTER, 0, 0);
            tt.show();
        } else if (aResponse.getTradeRequestId() == 2) {
            if (packs == null) {
                Toast tt2 = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                tt2.setGravity(Gravity.CENTER, 0, 0);
                tt2.show();
                return;
            }
            DataHolder dh = DataHolder.getFrom(packs[0].getData());
            if (dh.isOK()) {
                // Both grids get count rows by one cell per header; a count of zero shows the
                // no-data text and returns before the title is updated.
                this.count = dh.getRowCount();
                this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                this.colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.count, this.headers.length});
                if (this.count == 0) {
                    this.tableCtrl.setNoDataText("-无记录-");
                    this.tableCtrl.postInvalidate();
                    return;
                }
                if (this.count > 0) {
                    // Total rows across all pages, which drives the table length and the page
                    // count.
                    this.totalCount = dh.getInt("1289");
                    this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                    for (int i = 0; i < this.count; i++) {
                        for (int j = 0; j < this.headers.length; j++) {
                            // Column j is read from fields[j], so headers and fields are assumed
                            // to line up index for index.
                            this.data[i][j] = dh.getString(i, this.fields[j]);
                        }
                    }
                    setValue(dh);
                    this.tableCtrl.setAllLength(this.totalCount);
                    this.tableCtrl.setSendId(this.beginID);
                    this.tableCtrl.setFields(this.fields);
                    this.tableCtrl.setData(1, this.data, this.colors);
                    this.tableCtrl.addDataHolder(1, dh);
                }
                this.tableCtrl.forceSend(false);
                this.tableCtrl.invalidate();
                this.totalNumber = this.totalCount;
                // Ceiling division: 45 rows at 20 per page gives 2 with remainder 5, so 3 pages;
                // zero rows still shows 1 page.
                this.totalPage = this.totalNumber / this.number;
                if (this.totalNumber % this.number != 0) {
                    this.totalPage++;
                }
                // For example, beginID 40 with 20 rows per page gives page 3.
                this.curPage = this.beginID == 0 ? 1 : (this.beginID / this.number) + 1;
                if (this.totalPage == 0) {
                    this.totalPage = 1;
                }
                // A forward fetch shifts the view up one item only when the table holds at least
                // 50 rows; a backward fetch always shifts it down one.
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
                super.setTitle("合约查询" + this.curPage + "/" + this.totalPage);
                return;
            }
            // A reply that is not OK shows its own message instead of table data.
            Toast tt3 = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
            tt3.setGravity(Gravity.CENTER, 0, 0);
            tt3.show();
        }
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, bizType and screenId stay 0, which leads to the one-empty-column table
        // and the "12284" request.
        if (bundle != null) {
            this.bizType = bundle.getInt("type", 0);
            this.screenId = bundle.getInt("screenId", 0);
        }
        setContentView(R.layout.stockregionlist_layout);
        initTable();
        sendTableList();
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
        super.createMenu(R.menu.capitaltransfertableh_menu, menu);
    }

    @Override
    public void onOptionMenuSelect(int id) {
        switch (id) {
            case R.id.capitaltransfertableh_menuitem1:
                goToMinute();
                return;
            default:
                return;
        }
    }

    @Override
    public void sendTable(int type) {
        // Type 2 goes back a page only when not already at offset 0; for example, a table begin id
        // of 30 with 20 rows per page gives 10, and 15 clamps to 0.
        if (type == 2) {
            if (this.beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.beginID = this.tableCtrl.getBeginId() - this.number > 0 ? this.tableCtrl.getBeginId() - this.number : 0;
                sendTableList();
            }
        } else if (type == 3 && this.tableCtrl.getData() != null && this.tableCtrl.hasMoreInfo()) {
            delAutoRequest(this.autoRequest);
            this.beginID = this.tableCtrl.getEndId() + 1;
            sendTableList();
        }
        // The parent handler runs for every type, whether or not a request was sent.
        super.sendTable(type);
    }

    public void sendTableList() {
        String sendStr;
        // Screen 30562 uses request "12690"; every other id, including 0, uses "12284".
        switch (this.screenId) {
            case 30562:
                sendStr = "12690";
                break;
            case 30563:
                sendStr = "12284";
                break;
            default:
                sendStr = "12284";
                break;
        }
        // The start offset and page size travel under "1206" and "1277".
        DataHolder json = TradeHelper.getDataHolder(sendStr).setInt("1206", this.beginID).setInt("1277", this.number);
        if (this.screenId == 30562) {
            // Only screen 30562 adds "6013": 1 when bizType is 30572, otherwise 0.
            json.setInt("6013", this.bizType == 30572 ? 1 : 0);
        }
        // The request carries screenId and the mark 2 that httpCompleted checks.
        sendRequest(new Request(new TradePack[]{new TradePack(json.getData())}, 21000, this.screenId), 2);
    }

    public void setBeginID(int bID) {
        this.beginID = bID;
    }

    /**
     * Colors depend only on row and column position through TradeHelper.getCellColor; dh is not
     * read, and the grid must already be sized to count rows.
     */
    protected void setValue(DataHolder dh) {
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    /**
     * The dialog title is the same whichever screen opened it.
     */
    public void showDialog(String msg) {
        new AlertDialog.Builder(this).setTitle("质押详情").setMessage(msg).setPositiveButton("确认", new ThbQueryScreenNoOpListener(this)).setOnCancelListener(new ThbQueryScreenCancelListener(this)).show();
    }

    @Override
    public void update() {
        // Does nothing until initTable has found the table view.
        if (this.tableCtrl != null) {
            this.tableCtrl.postInvalidate();
        }
    }
}
