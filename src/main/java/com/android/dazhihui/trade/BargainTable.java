/*
 * Shows one page of the day's trade records in a TableLayoutTrade. init sets the layout,
 * configures the table through initTable and sends the first request. sendBargainTable sends an
 * "11140" query for the page that starts at beginID and holds number rows. httpCompleted turns the
 * reply into the data and colors arrays, hands them to the table and works out the page counters.
 * sendTable moves beginID back or forward and sends again. initTable must run before any reply
 * arrives, because httpCompleted uses tableCtrl.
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
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class BargainTable extends WindowsManager {
    /**
     * Row count of the latest reply; goToMinute does nothing while this is 0.
     */
    protected int count;
    public String[][] data;
    public int[][] colors;
    /**
     * Index of the first record requested, sent as field "1206"; changed by sendTable and
     * setBeginID.
     */
    private int beginID;
    private int curPage;
    private int number;
    /**
     * beginID of the previous reply, compared with beginID to choose the scroll direction.
     */
    private int oldId;
    protected int startIndex;
    private TableLayoutTrade tableCtrl;
    private int totalNumber;
    private int totalPage;
    private byte turn;
    /**
     * headers and fields are parallel: fields[col] is the key read for column col. fields must be
     * at least as long as headers, since httpCompleted reads fields[col] for every header.
     */
    private String[] headers;
    private String[] fields;
    protected int totalCount;
    protected boolean showHeader;

    public BargainTable() {
        // Starting page size only; initTable replaces it with a value based on the screen height.
        this.number = Globe.Table_Number;
        this.beginID = 0;
        this.oldId = 0;
        this.turn = (byte) 1;
        this.headers = TradeLogin.Headers11141 == null ? new String[]{"证券名称", "成交数量", "成交价格", "买卖类别", "成交时间"} : TradeLogin.Headers11141;
        this.fields = TradeLogin.fields11141 == null ? new String[]{"1037", "1047", "1048", "1026", "1046"} : TradeLogin.fields11141;
        this.showHeader = true;
        this.count = 0;
        this.startIndex = 0;
        this.totalCount = 0;
        this.data = null;
        this.colors = null;
    }

    private void initTable() {
        this.tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
        this.tableCtrl.setHeaders(this.headers);
        this.tableCtrl.setCanClick(null);
        this.tableCtrl.setStockName(this.headers[0]);
        this.tableCtrl.setHasTwoRow(false);
        this.tableCtrl.setRect(Globe.recTable);
        // Page size is the number of cells that fit on screen, e.g. a height of 800 and a cell
        // height of 40 give 20 rows per request.
        this.number = Globe.fullScreenHeight / Globe.TableCell_H;
    }

    public void clean() {
    }

    public void destroy() {
    }

    public void goToMinute() {
        if (this.count != 0) {
            // Only a selection inside the loaded rows opens the dialog; any other position is
            // ignored.
            int position = this.tableCtrl.getSelection();
            if (position >= 0 && position < this.tableCtrl.getDataLen()) {
                String[] rowTradeDatas = this.tableCtrl.getRowTradeData_TableData();
                StringBuffer message = new StringBuffer();
                for (int i = 0; i < this.headers.length; i++) {
                    String value;
                    // Empty cells are shown as "-" so each header still gets a line in the
                    // message.
                    if (rowTradeDatas[i] == null) {
                        value = "-";
                    } else {
                        value = rowTradeDatas[i];
                    }
                    message.append("\n").append(this.headers[i]).append(": ").append(value);
                }
                Util.createAlertDialog(this, "信息", message.toString(), "确定", null, null, null).show();
            }
        }
    }

    public void httpCompleted(Response response) {
        TradePack[] responsePack = response.getTradePack();
        // Replies tagged -1369 are ignored completely; any other reply without packs shows the
        // connection-failure toast.
        if (response.getTradeRequestId() != -1369) {
            if (responsePack == null) {
                Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (response.getTradeRequestId() == 2) {
                if (responsePack == null) {
                    Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Only the first pack of the reply is decoded.
                    DataHolder dataHolder = DataHolder.getFrom(responsePack[0].getData());
                    System.out.println(dataHolder);
                    if (dataHolder.isOK()) {
                        this.count = dataHolder.getRowCount();
                        // Both arrays are count by header count, so an empty reply still leaves
                        // them non-null but empty.
                        this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                        this.colors = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.count, this.headers.length});
                        if (this.count == 0) {
                            this.tableCtrl.setNoDataText("-无记录-");
                            this.tableCtrl.postInvalidate();
                        } else {
                            if (this.count > 0) {
                                // "1289" holds the total record count across all pages; it sets
                                // the table length and the page count.
                                this.totalCount = dataHolder.getInt("1289");
                                this.data = (String[][]) Array.newInstance(String.class, new int[]{this.count, this.headers.length});
                                for (int row = 0; row < this.count; row++) {
                                    for (int col = 0; col < this.headers.length; col++) {
                                        this.data[row][col] = dataHolder.getString(row, this.fields[col]);
                                    }
                                }
                                setValue(dataHolder);
                                this.tableCtrl.setAllLength(this.totalCount);
                                this.tableCtrl.setSendId(this.beginID);
                                this.tableCtrl.setFields(this.fields);
                                this.tableCtrl.setData(1, this.data, this.colors);
                                this.tableCtrl.addDataHolder(1, dataHolder);
                            }
                            this.tableCtrl.forceSend(false);
                            this.tableCtrl.invalidate();
                            this.totalNumber = this.totalCount;
                            // Ceiling division: 45 records at 20 per page give 2 with a remainder
                            // of 5, so 3 pages. A beginID of 40 then gives curPage 40/20+1 = 3.
                            this.totalPage = this.totalNumber / this.number;
                            if (this.totalNumber % this.number != 0) {
                                this.totalPage++;
                            }
                            this.curPage = this.beginID == 0 ? 1 : (this.beginID / this.number) + 1;
                            // A total of zero records still counts as one page.
                            if (this.totalPage == 0) {
                                this.totalPage = 1;
                            }
                            // When the page changed, the selection moves one item in the paging
                            // direction; a forward move only happens once the table holds at least
                            // 50 rows.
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
                    } else {
                        Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        }
    }

    public void httpException(Exception e) {
    }

    public void init() {
        this.screenId = 3056;
        setContentView(R.layout.stockregionlist_layout);
        super.setTradeTitle("当日成交");
        initTable();
        sendBargainTable();
    }

    public void onCreateOptionMenu(Menu menu) {
        super.createMenu(R.menu.bargaintableh_menu, menu);
    }

    /**
     * Only the first menu item is handled, by showing the selected row's details.
     */
    public void onOptionMenuSelect(int menuId) {
        switch (menuId) {
            case R.id.bargaintableh_menuitem1:
                goToMinute();
            default:
        }
    }

    public void sendBargainTable() {
        // Asks for number records starting at beginID, with turn as a string and two empty string
        // fields.
        DataHolder dataHolder = TradeHelper.getDataHolder("11140").setInt("1206", this.beginID).setInt("1277", this.number).setString("1217", Integer.toString(this.turn)).setString("1036", "").setString("1026", "");
        TradePack[] pack = new TradePack[]{new TradePack(dataHolder.getData())};
        // Request id 2 is the id that httpCompleted checks before it reads the data.
        sendRequest(new Request(pack, 21000, this.screenId), 2);
    }

    /**
     * Button 2 pages back: the new beginID is the table's begin id minus number, clamped at 0,
     * e.g. 30 with 20 rows gives 10 and 15 gives 0. Button 3 pages forward from the table's end id
     * plus one, but only when the table has data and more records. Each of these cancels the auto
     * request before sending, and the super call always runs.
     */
    public void sendTable(int button) {
        if (button == 2) {
            if (this.beginID != 0) {
                delAutoRequest(this.autoRequest);
                this.beginID = this.tableCtrl.getBeginId() - this.number > 0 ? this.tableCtrl.getBeginId() - this.number : 0;
                sendBargainTable();
            }
        } else if (button == 3 && this.tableCtrl.getData() != null && this.tableCtrl.hasMoreInfo()) {
            delAutoRequest(this.autoRequest);
            this.beginID = this.tableCtrl.getEndId() + 1;
            sendBargainTable();
        }
        super.sendTable(button);
    }

    public void setBeginID(int id) {
        this.beginID = id;
    }

    /**
     * Sets each cell's color from TradeHelper.getCellColor by row and column. The dataHolder is
     * not read here, but the method is protected so a subclass can color cells by their values.
     */
    protected void setValue(DataHolder dataHolder) {
        for (int i = 0; i < this.count; i++) {
            this.colors[i][0] = TradeHelper.getCellColor(i, 0);
            for (int j = 1; j < this.headers.length; j++) {
                this.colors[i][j] = TradeHelper.getCellColor(i, j);
            }
        }
    }

    public void update() {
        // tableCtrl is only set by initTable, so an update that comes before init does nothing.
        if (this.tableCtrl != null) {
            this.tableCtrl.postInvalidate();
        }
    }
}
