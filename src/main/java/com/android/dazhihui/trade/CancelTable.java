/*
 * Lists today's cancellable orders one page at a time and cancels the selected one. sendCancel
 * queries the page that starts at beginID. httpCompleted uses request id 2 to fill the table and
 * title, and id 3 to report a cancel. A successful cancel sets boolcancel, and the next update()
 * call clears the table and reloads from the first page. goToMinute stores the selection and calls
 * isConfirm, which opens a ConfirmDialog only for a row inside the loaded page. execute sends the
 * cancel for the current selection.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.android.dazhihui.ConfirmDialog;
import com.android.dazhihui.Globe;
import com.android.dazhihui.GameConst;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

/**
 * 委托撤单（普通交易）：用 11134（1026=2，只列可撤委托）分页列出今日可撤的委托，选中一行确认后用
 * 11114 撤单（复制该行的 1036、1037、1026、1042、1019、1003）。请求号 2 是列表，3 是撤单结果。
 */
public class CancelTable extends WindowsManager {

    TableLayoutTrade tableCtrl;
    /**
     * Rows per request. initTable recomputes it from the table height, and it is set to 10
     * whenever the user pages.
     */
    private int number = Globe.Table_Number;
    private int beginID = 0;
    private int oldId = 0;
    private int totalPage;
    private int curPage;
    /** Columns of today's orders (the 11135 dictionary when the server sent one). */
    private String[] headers = TradeLogin.Headers11135 == null ? new String[] {"证券名称", "委托状态", "委托数量",
            "委托价格", "买卖类别", "申报时间", "成交数量", "成交价格", "证券代码", "合同号"} : TradeLogin.Headers11135;
    private String[] fields = TradeLogin.fields11135 == null ? new String[] {"1037", "1043", "1040", "1041", "1026",
            "1039", "1047", "1048", "1036", "1042"} : TradeLogin.fields11135;
    protected int count = 0;
    /**
     * Value of 1289 from the last list reply. While it is zero, isConfirm and sendTable do
     * nothing.
     */
    protected int totalCount = 0;
    public String[][] data = null;
    public int[][] colors = null;
    /**
     * Set by a successful cancel reply and consumed by the next update().
     */
    private boolean boolcancel = false;

    private void initTable() {
        tableCtrl = (TableLayoutTrade) findViewById(R.id.canceltable_framelayout);
        tableCtrl.setHeaders(headers);
        tableCtrl.setCanClick(null);
        tableCtrl.setStockName(headers[0]);
        tableCtrl.setRect(Globe.recTable);
        tableCtrl.setHasTwoRow(false);
        // Example: a 400-pixel table with a 25-pixel font gives 400 / (25 + 15) = 10 rows.
        number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
    }

    @Override
    public void init() {
        screenId = GameConst.SCREEN_CANCELTABLE;
        setContentView(R.layout.canceltable_layout);
        super.setTradeTitle("委托撤单");
        initTable();
        sendCancel();
        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(new CancelTableConfirmClickListener(this));
    }

    /** Asks for the selected row's cancel when a row inside the loaded page is selected. */
    final void isConfirm() {
        if (totalCount == 0 || index < 0 || index >= tableCtrl.getDataLen()) {
            return;
        }
        new ConfirmDialog(this, screenId);
    }

    @Override
    public void execute() {
        sendTable();
    }

    @Override
    public void goToMinute() {
        index = tableCtrl.getSelection();
        isConfirm();
    }

    /** 可撤委托列表。 */
    public void sendCancel() {
        DataHolder request = TradeHelper.getDataHolder("11134").setString("1026", "2").setString("1036", "")
                .setInt("1206", beginID).setInt("1277", number);
        TradePack[] packs = new TradePack[] {new TradePack(request.getData())};
        sendRequest(new Request(packs, 21000, screenId), 2);
    }

    /** 撤单：选中行的字段原样带回。 */
    public void sendTable() {
        int selection = tableCtrl.getSelection();
        // Same guard as isConfirm, checked again because the selection can change after the dialog
        // opened.
        if (totalCount == 0 || selection < 0 || selection >= tableCtrl.getDataLen()) {
            return;
        }
        Hashtable<String, String> row = tableCtrl.getRowTradeData();
        // Each copied field falls back to an empty string when the selected row lacks it, so the
        // request always carries all six keys.
        DataHolder request = TradeHelper.getDataHolder("11114").setString("1212", "1");
        for (String field : new String[] {"1036", "1037", "1026", "1042", "1019", "1003"}) {
            String value = row.get(field);
            request.setString(field, value == null ? "" : value);
        }
        TradePack[] packs = new TradePack[] {new TradePack(request.getData())};
        sendRequest(new Request(packs, 21000, screenId), 3);
    }

    @Override
    public void sendTable(int tableNo) {
        if (tableNo == 2) {
            if (beginID != 0) {
                delAutoRequest(autoRequest);
                number = 10;
                // Going back from a page that starts at row 30 asks from row 20. From row 5 it
                // clamps to 0.
                beginID = tableCtrl.getBeginId() - number > 0 ? tableCtrl.getBeginId() - number : 0;
                sendCancel();
            }
        } else if (tableNo == 3) {
            if (tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
                delAutoRequest(autoRequest);
                // Going forward starts at the row after the last one the table holds.
                beginID = tableCtrl.getEndId() + 1;
                number = 10;
                sendCancel();
            }
        }
        super.sendTable(tableNo);
    }

    private void toast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] pack = response.getTradePack();
        // Replies with id -1369 are dropped before the null-pack check, so they never show the
        // connection toast.
        if (response.getTradeRequestId() == -1369) {
            return;
        }
        if (pack == null) {
            toast("　　连接失败，请重试!");
            return;
        }
        DataHolder holder = DataHolder.getFrom(pack[0].getData());
        // A failed list reply keeps the old rows on screen and shows the server's message.
        if (response.getTradeRequestId() == 2) {
            if (!holder.isOK()) {
                toast(holder.getMessage());
                return;
            }
            count = holder.getRowCount();
            if (count == 0) {
                // Resetting totalCount blocks confirming and cancelling, even though old rows may
                // still be drawn.
                totalCount = 0;
                tableCtrl.setNoDataText("-无记录-");
                tableCtrl.postInvalidate();
                return;
            }
            data = new String[count][headers.length];
            colors = new int[count][headers.length];
            totalCount = holder.getInt("1289");
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < headers.length; j++) {
                    String value = holder.getString(i, fields[j]);
                    // Null cells become empty strings, so the table is never given null text.
                    data[i][j] = value == null ? "" : value;
                    colors[i][j] = TradeHelper.getCellColor(i, j);
                }
            }
            tableCtrl.setAllLength(totalCount);
            tableCtrl.setSendId(beginID);
            tableCtrl.setFields(fields);
            tableCtrl.setData(1, data, colors);
            tableCtrl.addDataHolder(1, holder);
            tableCtrl.forceSend(false);
            tableCtrl.invalidate();
            // Pages round up with a minimum of one: 25 orders at 10 per page gives 2 + 1 = 3
            // pages. With beginID 20, the current page is 20 / 10 + 1 = 3.
            totalPage = totalCount / number + (totalCount % number != 0 ? 1 : 0);
            if (totalPage == 0) {
                totalPage = 1;
            }
            curPage = beginID == 0 ? 1 : beginID / number + 1;
            // A forward move shifts up one item only when 50 or more rows are loaded. A backward
            // move always shifts down one item.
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
            super.setTitle("委托撤单" + curPage + "/" + totalPage);
        } else if (response.getTradeRequestId() == 3) {
            if (holder.isOK()) {
                // Shows the reply's 1208 text when it has one, and a fixed message otherwise.
                String message = holder.getString(0, "1208");
                toast(message == null ? "撤单请求已提交" : message);
                boolcancel = true;
            } else {
                toast(holder.getMessage());
            }
        }
    }

    /** Redraws; after a cancel the list is reloaded from the first page once. */
    @Override
    public void update() {
        if (tableCtrl != null) {
            tableCtrl.postInvalidate();
        }
        // The reload happens on the first update after the cancel reply. beginID and oldId both go
        // back to 0, so the reload is not treated as a page move.
        if (boolcancel) {
            boolcancel = false;
            tableCtrl.removeData();
            beginID = 0;
            oldId = 0;
            tableCtrl.revertYPosition();
            sendCancel();
        }
    }
}
