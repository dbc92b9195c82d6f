/*
 * A screen that shows a capital summary above a paged holdings table. init builds the views and
 * sends the capital query. httpCompleted fills the summary fields from the capital reply and then
 * calls send() for the holdings list. The list reply is parsed into data and colors and handed to
 * mTableLayout. sendTable moves the paging window through beginID and number and sends the list
 * request again. The menu can show the selected row in a detail dialog, or open ShAndHkEntrust
 * with that row's values.
 */
package com.android.dazhihui.trade.hgt;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.datamodel.CurrencyType;
import com.android.dazhihui.trade.datamodel.RequestHGTCapitalQuery;
import com.android.dazhihui.trade.datamodel.ResponseHGTCapitalListData;
import com.android.dazhihui.trade.datamodel.ResponseHGTCapitalListItemData;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.Hashtable;

public class StockInquire extends WindowsManager {
  private TextView capitalAccount;
  private TextView capitalAvailable;
  private TextView capitalBalance;
  private int curPage;
  private TextView currencyType;
  private TextView hgtCapitalAvailable;
  private TextView hgtStockValue;
  private TableLayout hgtTableLayout;
  protected DataHolder holder;
  private TableLayoutTrade mTableLayout;
  private TextView stockValue;
  private TextView totalAssets;
  private int totalNumber;
  private int totalPage;
  private boolean _contentLoaded = false;

  /**
   * Rows asked for per list request. initTable replaces this with the number of rows that fit the
   * table area, and sendTable sets it to 10 when paging.
   */
  private int number = Globe.Table_Number;
  /**
   * beginID is the index of the first row to request. oldId is the beginID of the last list reply,
   * and httpCompleted compares the two to decide which way to scroll.
   */
  private int beginID = 0;
  private int oldId = 0;

  private byte turn = 1;

  /**
   * When login supplied no headers, this falls back to one empty column, so headers[0] and
   * headers.length stay valid.
   */
  private String[] headers = TradeLogin.Headers12655 == null ? new String[] {""}
      : TradeLogin.Headers12655;

  /**
   * Matched to headers by index: column i of each row is read with fields[i].
   */
  private String[] fields = TradeLogin.fields12655 == null ? new String[] {""}
      : TradeLogin.fields12655;

  protected boolean showHeader = true;

  protected int count = 0;

  protected int startIndex = 0;

  /**
   * Row total reported by the server, not the rows held. Zero makes checkDetail and goToSell do
   * nothing.
   */
  protected int totalCount = 0;

  public String[][] data = null;

  public int[][] colors = null;

  /**
   * Shows the selected row as lines of "header: value", with null cells shown as "-". Returns
   * without a dialog when no list has loaded or the selection is outside the rows the table holds.
   */
  private void checkDetail() {
    if (totalCount != 0) {
      int selection = mTableLayout.getSelection();
      int dataLen = mTableLayout.getDataLen();
      if (selection < 0 || selection >= dataLen)
        return;
      String[] rowData = mTableLayout.getRowTradeData_TableData();
      StringBuffer buffer = new StringBuffer();
      for (int k = 0;; k++) {
        if (k >= headers.length) {
          AlertDialog.Builder builder = Util.createAlertDialog(this, "信息",
              buffer.toString(), "确定", null, null, null);
          builder.show();
          break;
        }
        String value = rowData[k];
        if (value == null)
          value = "-";
        buffer.append("\n").append(headers[k]).append(": ").append(value);
      }
    }
  }

  /**
   * Returns "--" for text that does not parse. Otherwise it formats with two decimals ("3.1" gives
   * "3.10") or rounds to a whole number with Math.round ("7.6" gives "8", "-2.5" gives "-2").
   */
  private String getPrecisionDigitalStr(String pString, boolean hasDecimal) {
    double n;
    try {
      n = Double.parseDouble(pString);
    } catch (NumberFormatException e) {
      Functions.Log("HoldingTable.getPrecisionDigitalStr()", " number format exception");
      e.printStackTrace();
      return "--";
    }
    String retVal = "";
    if (hasDecimal) {
      DecimalFormat formater = new DecimalFormat("##0.00");
      retVal = formater.format(n);
    } else {
      retVal = String.valueOf(Math.round(n));
    }
    return retVal;
  }

  /**
   * Must run after initializeComponent, because it looks up the table in the inflated layout.
   */
  private void initTable() {
    mTableLayout = ((TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout));
    mTableLayout.setHeaders(headers);
    mTableLayout.setCanClick(null);
    mTableLayout.setStockName(headers[0]);
    mTableLayout.setRect(Globe.recTable);
    mTableLayout.setHasTwoRow(false);
    // rows that fit into the table area
    this.number = (Globe.recTable.getHeight() / (Globe.gameFontHeight + 15));
  }

  private void sendRequestHGTCapitalQuery() {
    RequestHGTCapitalQuery request = new RequestHGTCapitalQuery();
    sendRequest(request.getRequest(), request.getFunctionID());
  }

  /**
   * A null item leaves the fields showing their previous text.
   */
  private void setHGTCapitalData(ResponseHGTCapitalListItemData data) {
    if (data != null) {
      this.capitalAccount.setText(data.Account);
      this.currencyType.setText(CurrencyType.getShowString(data.currencyType));
      this.totalAssets.setText(data.TotalAssets);
      this.capitalBalance.setText(data.Balance);
      this.capitalAvailable.setText(data.Available);
      this.stockValue.setText(data.StockValue);
      this.hgtCapitalAvailable.setText(data.HGTAvailable);
      this.hgtStockValue.setText(data.HGTStockValue);
    }
  }

  public void clean() {}

  public void destroy() {}

  public void goToMinute() {
    goToMinute_ex();
  }

  /**
   * Works like checkDetail, but it is guarded by count, reads the row from the table's data list,
   * and adds a "卖出" button handled by StockInquireSellDialogListener.
   */
  public void goToMinute_ex() {
    if (count != 0) {
      int selection = mTableLayout.getSelection();
      int dataLen = mTableLayout.getDataLen();
      if (selection < 0 || selection >= dataLen)
        return;
      String[] rowData = mTableLayout.getData().get(selection);
      StringBuffer buffer = new StringBuffer();
      for (int k = 0;; k++) {
        if (k >= rowData.length) {
          android.app.AlertDialog.Builder builder = Util.createAlertDialog(this, "信息",
              buffer.toString(), "确定", "卖出", null, new StockInquireSellDialogListener(
                  this));
          builder.show();
          break;
        }
        String value = rowData[k];
        if (value == null)
          value = "-";
        buffer.append("\n").append(headers[k]).append(": ").append(value);
      }
    }
  }

  /**
   * Builds a bundle with type 1 and two values taken from the selected row's trade data, switches
   * to ShAndHkEntrust, and finishes this screen.
   */
  public void goToSell() {
    if (totalCount == 0) {
      return;
    }
    int selection = mTableLayout.getSelection();
    int dataLen = mTableLayout.getDataLen();
    if (selection < 0 || selection >= dataLen) {
      return;
    }
    Hashtable rowTradeData = this.mTableLayout.getRowTradeData();

    Bundle bundle = new Bundle();
    bundle.putInt("type", 1);
    bundle.putString("codes", Functions.nonNull((String) rowTradeData.get("1036")));
    bundle.putString("saccount", Functions.nonNull((String) rowTradeData.get("1019")));
    changeTo(ShAndHkEntrust.class, bundle);
    finish();
  }

  /**
   * Dispatches on the trade request id. For -1369 it does nothing. When no packs came back it
   * shows a connection-failure toast. 12666 is the capital reply and 2 is the holdings list.
   */
  public void httpCompleted(Response response) {
    TradePack[] tradePacks = response.getTradePack();
    if (response.getTradeRequestId() == -1369) {
      return;
    } else if (tradePacks == null) {
      Toast failToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
      failToast.setGravity(Gravity.CENTER, 0, 0);
      failToast.show();
    } else if (response.getTradeRequestId() == 12666) {
      TradePack capitalPack = tradePacks[0];
      DataHolder capitalResult = DataHolder.getFrom(capitalPack.getData());
      if (!capitalResult.isOK()) {
        Toast errorToast = Toast.makeText(this, capitalResult.getMessage(), Toast.LENGTH_SHORT);
        errorToast.setGravity(Gravity.CENTER, 0, 0);
        errorToast.show();
      } else {
        ResponseHGTCapitalListData capitalListData = new ResponseHGTCapitalListData(
            capitalPack);
        ResponseHGTCapitalListItemData capitalItem = capitalListData
            .getHGTCapital();
        setHGTCapitalData(capitalItem);
      }
      // the holdings list is requested once the capital query has answered
      send();
      return;
    } else if (response.getTradeRequestId() == 2) {
      TradePack listPack = tradePacks[0];
      DataHolder listResult = DataHolder.getFrom(listPack.getData());
      if (!listResult.isOK()) {
        Toast errorToast = Toast.makeText(this, listResult.getMessage(), Toast.LENGTH_SHORT);
        errorToast.setGravity(Gravity.CENTER, 0, 0);
        errorToast.show();
        return;
      } else {
        // data and colors are sized count by headers.length before the empty check, so an empty
        // reply still replaces the old arrays.
        this.count = listResult.getRowCount();
        this.data = ((String[][]) Array.newInstance(String.class, new int[] { this.count,
            this.headers.length }));
        this.colors = ((int[][]) Array.newInstance(Integer.TYPE, new int[] { this.count,
            this.headers.length }));
        if (this.count == 0) {
          mTableLayout.setNoDataText("-无记录-");
          mTableLayout.postInvalidate();
          return;
        } else {
          if (count > 0) {
            totalCount = listResult.getInt("1289");
            data = ((String[][]) Array.newInstance(String.class, count, headers.length));
            for (int l = 0; l < count; l++) {
              for (int i1 = 0; i1 < headers.length; i1++) {
                data[l][i1] = listResult.getString(l, fields[i1]);
                if (data[l][i1] == null) {
                  data[l][i1] = "--";
                } else {
                  // The column is chosen by header text. Headers containing 盈亏成本 get two decimals,
                  // and headers containing 累计浮动盈亏 are rounded to whole numbers.
                  if (headers[i1].contains("盈亏成本")) {
                    data[l][i1] = getPrecisionDigitalStr(data[l][i1], true);
                  } else if (headers[i1].contains("累计浮动盈亏")) {
                    data[l][i1] = getPrecisionDigitalStr(data[l][i1], false);
                  }
                }
              }
            }
            // setValue must follow the fill loop, because it colours column 3 by comparing
            // data[i][3] with data[i][4].
            this.holder = listResult;
            setValue(listResult);
            mTableLayout.setAllLength(totalCount);
            mTableLayout.setSendId(beginID);
            mTableLayout.setFields(fields);
            mTableLayout.setData(1, data, colors);
            mTableLayout.addDataHolder(1, listResult);
          }
          mTableLayout.forceSend(false);
          mTableLayout.invalidate();
          totalNumber = totalCount;
          // Ceiling division. With 23 rows and number 10, this gives 2 + 1 = 3 pages. A zero total
          // is raised to 1 below.
          totalPage = (totalNumber / number + (totalNumber % number != 0 ? 1 : 0));
          // With beginID 20 and number 10, this gives 20 / 10 + 1 = 3.
          curPage = (beginID == 0 ? 1 : beginID / number + 1);
          if (totalPage == 0)
            totalPage = 1;
          // A forward page scrolls up one item only once the table holds at least 50 rows. A
          // backward page always moves down one item.
          if (beginID != oldId) {
            if (beginID > oldId) {
              if (mTableLayout.getDataLen() >= 50)
                mTableLayout.moveUpOneItem();
            } else {
              mTableLayout.moveDownOneItem();
            }
          }
          oldId = beginID;
        }
      }
    }
  }

  public void httpException(Exception e) {}

  /**
   * The order matters: the layout, then the screen id used by send(), then the title and table.
   * The capital query goes last, and its reply chains into the list request.
   */
  public void init() {
    initializeComponent();
    this.screenId = 3180;
    super.setTradeTitle("资金股份");
    initTable();
    sendRequestHGTCapitalQuery();
  }

  /**
   * The guard makes repeated calls inflate the layout only once.
   */
  public void initializeComponent() {
    if (this._contentLoaded)
      return;
    this._contentLoaded = true;
    setContentView(R.layout.stockregionlist_layout);
    this.hgtTableLayout = ((TableLayout) findViewById(R.id.hgt_capital_layout));
    this.hgtTableLayout.setVisibility(View.VISIBLE);
    this.capitalAccount = ((TextView) findViewById(R.id.capital_account));
    this.currencyType = ((TextView) findViewById(R.id.currency_type));
    this.totalAssets = ((TextView) findViewById(R.id.total_assets));
    this.capitalBalance = ((TextView) findViewById(R.id.capital_balance));
    this.capitalAvailable = ((TextView) findViewById(R.id.capital_available));
    this.stockValue = ((TextView) findViewById(R.id.stock_value));
    this.hgtCapitalAvailable = ((TextView) findViewById(R.id.hgt_capital_available));
    this.hgtStockValue = ((TextView) findViewById(R.id.hgt_stock_value));
  }

  public void onCreateOptionMenu(Menu menu) {
    super.createMenu(R.menu.holdtable_menu, menu);
  }

  /**
   * The switch relies on fall-through. holdtable_menuitem1 leaves the switch and reaches
   * checkDetail, holdtable_menuitem2 goes to goToSell, and every other id returns.
   */
  public void onOptionMenuSelect(int itemId) {
    switch (itemId) {
      default:
        return;
      case R.id.holdtable_menuitem2:
        goToSell();
        return;
      case R.id.holdtable_menuitem1:
    }
    checkDetail();
  }

  /**
   * Requests rows starting at beginID, at most number of them. The reply comes back through
   * httpCompleted under request id 2.
   */
  public void send() {
    DataHolder requestHolder = TradeHelper.getDataHolder("12654");
    requestHolder.setString("1026", "1");
    requestHolder.setInt("1206", beginID);
    requestHolder.setInt("1277", number);
    requestHolder.setString("2315", "3");
    TradePack[] packs = new TradePack[1];
    packs[0] = new TradePack(requestHolder.getData());
    sendRequest(new Request(packs, 21000, screenId), 2);
  }

  /**
   * Going back starts number rows before the table's first row, clamped to 0. A first row of 25
   * with number 10 gives 15, and 5 gives 0. Going forward starts just after the table's last row,
   * but only if it has data and more to load. Either way, the pending auto request is dropped
   * first, and super.sendTable always runs.
   */
  public void sendTable(int direction) {
    // 2 pages back, 3 pages forward
    if (direction == 2) {
      if (beginID != 0) {
        delAutoRequest(this.autoRequest);
        // The char '\n' is 10, so paging always uses a page of 10 rows.
        number = '\n';
        if (this.mTableLayout.getBeginId() - number > 0) {
          this.beginID = (this.mTableLayout.getBeginId() - number);
        } else {
          this.beginID = 0;
        }
        send();
      }
    } else if (direction == 3) {
      if ((this.mTableLayout.getData() != null) && (this.mTableLayout.hasMoreInfo())) {
        delAutoRequest(this.autoRequest);
        beginID = (this.mTableLayout.getEndId() + 1);
        number = '\n';
        send();
      }
    }
    super.sendTable(direction);
  }

  public void setBeginID(int beginID) {
    this.beginID = beginID;
  }

  /**
   * Fills colors for every row of data. Column 3 needs at least five columns to exist.
   */
  protected void setValue(DataHolder holder) {
    for (int i = 0;; i++) {
      if (i >= this.count)
        return;
      this.colors[i][0] = TradeHelper.getCellColor(i, 0);
      for (int j = 1;; j++) {
        if (j >= this.headers.length) {
          // column 3 is colored by comparing it with column 4
          this.colors[i][3] = TradeHelper.getColor(this.data[i][3], this.data[i][4]);
          break;
        }
        this.colors[i][j] = TradeHelper.getCellColor(i, j);
      }
    }
  }

  /**
   * Safe to call before init, since it skips the table until it has been set.
   */
  public void update() {
    if (this.mTableLayout != null)
      this.mTableLayout.postInvalidate();
  }
}
