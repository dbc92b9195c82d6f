/*
 * Lists historical fills one page at a time. init reads the date range, sizes the page from the
 * screen height and sends the first query. sendTable(int) moves beginID back or forward and sends
 * again. httpCompleted fills the table, the page title and the scroll position from each reply.
 * beginID, number and oldId are shared by these steps and together decide which page is shown.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

/**
 * 历史成交：BargainForm 给出的起止日期（extras "sdate"、"edate"，yyyyMMdd）之间的成交，用 11142
 * 分页查询（1022 起始日期、1023 结束日期），列为 11143 字典或下面的缺省列。
 */
public class BargainTableH extends WindowsManager {

    private TableLayoutTrade tableCtrl;
    private String sdate;
    private String edate;
    /**
     * Rows per request. init replaces it with the number of table cells that fit the full screen
     * height.
     */
    private int number = Globe.Table_Number;
    private int beginID = 0;
    /**
     * beginID of the last page drawn. It tells whether a reply moved the list forward or back.
     */
    private int oldId = 0;
    private int count = 0;
    /**
     * The 11143 dictionary from login, when present, replaces these default columns. fields must
     * have an entry for each header index, because httpCompleted reads fields[j] for every header
     * column.
     */
    private String[] headers = TradeLogin.Headers11143 == null ? new String[] {"成交日期", "证券名称", "成交数量",
            "成交价格", "买卖类别", "成交时间", "证券代码"} : TradeLogin.Headers11143;
    private String[] fields = TradeLogin.fields11143 == null ? new String[] {"1038", "1037", "1047", "1048", "1027",
            "1046", "1036"} : TradeLogin.fields11143;

    @Override
    public void init() {
        screenId = GameConst.SCREEN_BARGAINTABLEH;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sdate = extras.getString("sdate");
            edate = extras.getString("edate");
        }
        // Both dates fall back together when either one is missing, so the range is never half
        // default.
        if (sdate == null || edate == null) {
            sdate = TradeHelper.getBeginDate();
            edate = TradeHelper.getEndDate();
        }
        setContentView(R.layout.stockregionlist_layout);
        super.setTradeTitle("历史成交");
        tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        tableCtrl.setHeaders(headers);
        tableCtrl.setCanClick(null);
        tableCtrl.setStockName(headers[0]);
        tableCtrl.setHasTwoRow(false);
        tableCtrl.setRect(Globe.recTable);
        number = Globe.fullScreenHeight / Globe.TableCell_H;
        sendBargainTable();
    }

    public void sendBargainTable() {
        DataHolder holder = TradeHelper.getDataHolder("11142").setString("1022", sdate).setString("1023", edate)
                .setInt("1206", beginID).setInt("1277", number);
        sendRequest(new Request(new TradePack[] {new TradePack(holder.getData())}, 21000, screenId), 2);
    }

    @Override
    public void sendTable(int button) {
        // Button 2 is the previous page. With the table starting at row 10 and 20 rows per page,
        // the request starts at max(0, -10) = 0. On the first page, where beginID is 0, nothing is
        // sent.
        if (button == 2) {
            if (beginID != 0) {
                delAutoRequest(autoRequest);
                beginID = Math.max(0, tableCtrl.getBeginId() - number);
                sendBargainTable();
            }
        } else if (button == 3 && tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
            // Button 3 is the next page, sent only when the table has data and reports more rows.
            // The new start is the row after the last one held.
            delAutoRequest(autoRequest);
            beginID = tableCtrl.getEndId() + 1;
            sendBargainTable();
        }
        super.sendTable(button);
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] packs = response.getTradePack();
        if (response.getTradeRequestId() != 2) {
            return;
        }
        if (packs == null) {
            Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        DataHolder holder = DataHolder.getFrom(packs[0].getData());
        if (!holder.isOK()) {
            Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        count = holder.getRowCount();
        // An empty reply sets the no-data text but does not remove rows already in the table.
        if (count == 0) {
            tableCtrl.setNoDataText("-无记录-");
            tableCtrl.postInvalidate();
            return;
        }
        String[][] data = new String[count][headers.length];
        int[][] colors = new int[count][headers.length];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < headers.length; j++) {
                data[i][j] = holder.getString(i, fields[j]);
                colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
        // The value of 1289 is used as the total row count, both for setAllLength and for the page
        // count.
        int total = holder.getInt("1289");
        tableCtrl.setAllLength(total);
        tableCtrl.setSendId(beginID);
        tableCtrl.setFields(fields);
        tableCtrl.setData(1, data, colors);
        tableCtrl.addDataHolder(1, holder);
        tableCtrl.forceSend(false);
        tableCtrl.invalidate();
        // Ceiling division with a minimum of one page: 45 rows at 20 per page gives 2 + 1 = 3
        // pages, and 0 rows still gives 1. With beginID 40, the current page is 40 / 20 + 1 = 3.
        int totalPage = Math.max(1, total / number + (total % number != 0 ? 1 : 0));
        int curPage = beginID == 0 ? 1 : beginID / number + 1;
        // A forward move shifts the table up one item, but only when it holds at least 50 rows. A
        // backward move always shifts it down one item. An unchanged beginID, such as a reload of
        // the same page, does neither.
        if (beginID != oldId) {
            if (beginID > oldId) {
                if (tableCtrl.getDataLen() >= 50) {
                    tableCtrl.moveUpOneItem();
                }
            } else {
                tableCtrl.moveDownOneItem();
            }
        }
        oldId = beginID;
        super.setTitle("历史成交" + curPage + "/" + totalPage);
    }

    /** The selected row as "header: value" lines. */
    @Override
    public void goToMinute() {
        int position = tableCtrl.getSelection();
        // Nothing is shown after an empty reply, or when the selection lies outside the loaded
        // rows.
        if (count == 0 || position < 0 || position >= tableCtrl.getDataLen()) {
            return;
        }
        String[] row = tableCtrl.getRowTradeData_TableData();
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < headers.length; i++) {
            message.append("\n").append(headers[i]).append(": ").append(row[i] == null ? "-" : row[i]);
        }
        Util.createAlertDialog(this, "信息", message.toString(), "确定", null, null, null).show();
    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
        super.createMenu(R.menu.bargaintableh_menu, menu);
    }

    @Override
    public void onOptionMenuSelect(int menuId) {
        if (menuId == R.id.bargaintableh_menuitem1) {
            goToMinute();
        }
    }

    @Override
    public void update() {
        if (tableCtrl != null) {
            tableCtrl.postInvalidate();
        }
    }
}
