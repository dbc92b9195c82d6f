/*
 * Shows the user's order (entrust) records in a paged trade table, either today's orders (type 0)
 * or orders between two dates (type 1). init reads the launch extras, picks the matching headers
 * and field keys, builds the table and asks for the first page. httpCompleted turns the reply's
 * DataHolder into the data and colors grids, hands them to tableCtrl and works out the paging
 * numbers. sendTable moves beginID up or down by one page and asks again. The page size (number),
 * the window start (beginID) and the row count (count) are shared by all of these steps, so
 * initTable must run before any request is sent.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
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

public class EntrustTable extends WindowsManager {
  private int curPage;
  private String edate;
  private String sdate;
  private TableLayoutTrade tableCtrl;
  private int totalNumber;
  private int totalPage;
  private int type;
  /**
   * Starts at the global default, but initTable replaces it with the number of rows that fit on
   * the screen.
   */
  private int number = Globe.Table_Number;
  /**
   * Index of the first record asked for. It is sent with each request and used to work out the
   * current page.
   */
  private int beginID = 0;
  /**
   * The beginID of the last page shown, used to tell whether the latest reply paged forward or
   * backward.
   */
  private int oldId = 0;
  private byte turn = 1;
  /**
   * headers[i] labels the column filled from fields[i], so both arrays must be the same length.
   * Row building and the detail dialog index both arrays with headers.length.
   */
  private String[] headers =
      TradeLogin.Headers11135 == null ? new String[] {"证券名称", "委托状态", "委托数量", "委托价格",
          "买卖类别", "申报时间", "成交数量", "成交价格", "证券代码", "合同号"} : TradeLogin.Headers11135;
  private String[] fields =
      TradeLogin.fields11135 == null ? new String[] {"1037", "1043", "1040", "1041", "1026", "1039",
          "1047", "1048", "1036", "1042"} : TradeLogin.fields11135;

  protected boolean showHeader = true;
  protected int count = 0;
  protected int startIndex = 0;
  protected int totalCount = 0;
  public String[][] data = null;
  public int[][] colors = null;

  private void initTable() {
    tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
    tableCtrl.setHeaders(headers);
    tableCtrl.setCanClick(null);
    tableCtrl.setStockName(headers[0]);
    tableCtrl.setHasTwoRow(false);
    tableCtrl.setRect(Globe.recTable);
    // Rows per page is the screen height divided by the cell height. For example, 800 / 40 gives
    // 20 records per request.
    number = Globe.fullScreenHeight / Globe.TableCell_H;
  }

  @Override
  public void clean() {

  }

  @Override
  public void destroy() {}

  @Override
  public void goToMinute() {
    // Returns without doing anything when no rows have been loaded or the selection is outside the
    // loaded rows.
    if (count == 0) {
      return;
    }
    int nCurrentSel = tableCtrl.getSelection();
    int lineMax = tableCtrl.getDataLen();
    if (nCurrentSel < 0 || nCurrentSel >= lineMax) {
      return;
    }
    String[] rowData = tableCtrl.getRowTradeData_TableData();
    StringBuffer sb = new StringBuffer();
    // Builds one "label: value" line per column and shows "-" for a missing value.
    for (int i = 0; i < headers.length; i++) {
      String value = rowData[i];
      if (value == null) {
        value = "-";
      }
      sb.append("\n").append(headers[i]).append(": ").append(value);
    }
    Util.createAlertDialog(this, "信息", sb.toString(), "确定", null, null, null).show();
  }

  @Override
  public void httpCompleted(Response resp) {
    TradePack[] tradePacks = resp.getTradePack();
    // Replies tagged with this request id are ignored.
    if (resp.getTradeRequestId() == -1369) {
      return;
    }
    if (tradePacks == null) {
      Toast localToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
      localToast.setGravity(Gravity.CENTER, 0, 0);
      localToast.show();
      return;
    }

    // Id 2 is today's query and id 3 is the history query. These are the ids passed to sendRequest
    // below.
    if (resp.getTradeRequestId() == 2
        || resp.getTradeRequestId() == 3) {
      if (tradePacks == null) {
        Toast localToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
        localToast.setGravity(Gravity.CENTER, 0, 0);
        localToast.show();
        return;
      }
      DataHolder holder = DataHolder.getFrom(tradePacks[0].getData());
      if (!holder.isOK()) {
        Toast localToast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
        localToast.setGravity(Gravity.CENTER, 0, 0);
        localToast.show();
        return;
      }

      // The grids are rebuilt for each reply, so only the current page's rows are kept.
      count = holder.getRowCount();
      data = new String[count][headers.length];
      colors = new int[count][headers.length];
      if (count == 0) {
        tableCtrl.setNoDataText("-无记录-");
        tableCtrl.postInvalidate();
        return;
      }
      if (count > 0) {
        // The server's total record count drives the table's overall length and the page count.
        totalCount = holder.getInt("1289");
        data = new String[count][headers.length];
        for (int i = 0; i < count; i++) {
          for (int j = 0; j < headers.length; j++) {
            data[i][j] = holder.getString(i, fields[j]);
          }
        }
        setValue(holder);
        tableCtrl.setAllLength(totalCount);
        tableCtrl.setSendId(beginID);
        tableCtrl.setFields(fields);
        tableCtrl.setData(1, data, colors);
        tableCtrl.addDataHolder(1, holder);
      }

      tableCtrl.forceSend(false);
      tableCtrl.invalidate();

      totalNumber = totalCount;
      // Rounds up. For example, 45 records at 20 per page gives 2 pages plus 1 for the remainder,
      // so 3. An empty total is shown as 1 page.
      totalPage = (totalNumber / number);
      if ((totalNumber % number) != 0) {
        totalPage += 1;
      }
      // For example, beginID 40 with 20 per page gives page 40/20+1 = 3.
      curPage = ((beginID == 0) ? 1 : (beginID / number + 1));
      if (totalPage == 0) {
        totalPage = 1;
      }

      // After paging forward with at least 50 loaded rows, the selection moves up one row. After
      // paging backward, it moves down one row.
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

    }

  }

  @Override
  public void httpException(Exception e) {

  }

  @Override
  public void init() {
    // The screen id is sent with each Request built below.
    screenId = 3055;
    Bundle bundle = getIntent().getExtras();
    type = 0;
    if (bundle != null) {
      sdate = bundle.getString("sdate");
      edate = bundle.getString("edate");
      type = bundle.getInt("type", 0);
    }
    if (type == 1) {
      // History mode swaps in its own columns, and fields must stay aligned with headers.
      headers =
          TradeLogin.Headers11137 == null ? new String[] {"证券代码", "证券名称", "买卖标志", "买卖说明",
              "状态说明", "委托价格", "委托数量", "成交数量", "撤单数量", "股东代码", "委托日期", "委托时间"}
              : TradeLogin.Headers11137;
      fields =
          TradeLogin.fields11137 == null ? new String[] {"1036", "1037", "1026", "1027", "1043",
              "1041", "1040", "1047", "1054", "1019", "1038", "1039"} : TradeLogin.fields11137;
    }
    // If either date is missing, both fall back to TradeHelper.getDate(0).
    if ((sdate == null) || (edate == null)) {
      sdate = edate = TradeHelper.getDate(0);
    }
    setContentView(R.layout.stockregionlist_layout);
    if (type == 0) {
      super.setTradeTitle("当日委托");
    } else {
      super.setTradeTitle("历史委托");
    }
    initTable();
    if (type == 0) {
      sendEntrust();
    } else {
      sendHistoryEntrust();
    }
  }

  @Override
  public void onCreateOptionMenu(Menu menu) {
    super.createMenu(R.menu.entrusttable_menu, menu);
  }

  @Override
  public void onOptionMenuSelect(int paramInt) {
    switch (paramInt) {
      case R.id.tradetable_menuitem1:
        goToMinute();
        break;
    }
  }

  public void sendEntrust() {
    DataHolder dataHolder = TradeHelper.getDataHolder("11134");
    dataHolder.setInt("1206", beginID);
    dataHolder.setInt("1277", number);
    dataHolder.setString("1036", "");
    dataHolder.setString("1026", "");
    TradePack[] tradePacks = new TradePack[] {new TradePack(dataHolder.getData())};
    Request request = new Request(tradePacks, 21000, this.screenId);
    this.sendRequest(request, 2);
  }

  public void sendHistoryEntrust() {
    DataHolder dataHolder = TradeHelper.getDataHolder("11136");
    dataHolder.setString("1022", sdate);
    dataHolder.setString("1023", edate);
    dataHolder.setInt("1206", beginID);
    dataHolder.setInt("1277", number);
    TradePack[] tradePacks = new TradePack[] {new TradePack(dataHolder.getData())};
    Request request = new Request(tradePacks, 21000, this.screenId);
    this.sendRequest(request, 3);
  }

  @Override
  public void sendTable(int sentId) {
    if (sentId == 2) {// 上
      if (beginID != 0) {
        delAutoRequest(autoRequest);
        // Steps back one page and stops at zero. For example, a table begin id of 30 with 20 per
        // page gives 10, and 15 gives 0.
        beginID = (tableCtrl.getBeginId() - number > 0) ? (tableCtrl.getBeginId() - number) : 0;
        if (type == 0) {
          sendEntrust();
        } else {
          sendHistoryEntrust();
        }
      }
    } else if (sentId == 3) {// 向下
      // Pages forward only when rows are loaded and the table reports more records. The next page
      // starts just after the last loaded id.
      if (tableCtrl.getData() != null && tableCtrl.hasMoreInfo()) {
        delAutoRequest(autoRequest);
        beginID = tableCtrl.getEndId() + 1;
        if (type == 0) {
          sendEntrust();
        } else {
          sendHistoryEntrust();
        }
      }
    }
    super.sendTable(sentId);
  }

  public void setBeginID(int beginID) {
    this.beginID = beginID;
  }

  /**
   * Fills colors with TradeHelper.getCellColor for every row and column of the current page. It
   * depends on count and colors already being set for this reply.
   */
  protected void setValue(DataHolder holder) {
    for (int r = 0; r < count; r++) {
      colors[r][0] = TradeHelper.getCellColor(r, 0);
      for (int c = 1; c < headers.length; c++) {
        colors[r][c] = TradeHelper.getCellColor(r, c);
      }
    }
  }

  @Override
  public void update() {
    if (tableCtrl != null) {
      tableCtrl.postInvalidate();
    }
  }
}
