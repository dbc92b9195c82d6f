/*
 * Shows a paged, read-only query table filled by request 12208 under screenId 30551. init sizes
 * the page from the screen height and sends the first page. Each reply (id 2) copies the
 * configured fields of every row into data, colors the cells, hands both to tableCtrl and
 * recomputes paging state. sendTable maps type 2 to the previous page and type 3 to the next by
 * moving beginID. A long press or the menu item opens a dialog listing the selected row, header by
 * header.
 */
package com.android.dazhihui.trade;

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
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class BusinessTable extends WindowsManager
{
  private TableLayoutTrade tableCtrl;
  private int curPage;
  private int totalNumber;
  private int totalPage;
  /**
   * This is the number of rows per request; initTable replaces this default with the count that
   * fits the screen.
   */
  private int number = Globe.Table_Number;
  /**
   * beginID is the first row index requested. oldId is the beginID of the last handled reply, and
   * comparing the two decides which way the table scrolls.
   */
  private int beginID = 0;
  private int oldId = 0;
  private byte turn = 1;

  /**
   * Headers and fields come from TradeLogin when set, otherwise from these defaults. fields needs
   * at least as many entries as headers, since column j of each row is read by fields[j].
   */
  private String[] headers = (TradeLogin.Headers12209 == null) ? new String[] { "证券名称", "证券代码", "委托日期", "买卖说明", "年收益率" }
    : TradeLogin.Headers12209;

  private String[] fields = (TradeLogin.fields12209 == null) ? new String[] { "1037", "1036", "1038", "1027", "1695" }
    : TradeLogin.fields12209;
  protected boolean showHeader = true;
  protected int count = 0;
  protected int startIndex = 0;
  protected int totalCount = 0;
  public String[][] data = null;
  public int[][] colors = null;

  private void initTable()
  {
    this.tableCtrl = ((TableLayoutTrade)findViewById(R.id.stockregionlist_framelayout));
    this.tableCtrl.setHeaders(this.headers);
    this.tableCtrl.setCanClick(null);
    this.tableCtrl.setStockName(this.headers[0]);
    this.tableCtrl.setHasTwoRow(false);
    this.tableCtrl.setRect(Globe.recTable);
    // For example, an 800-pixel screen with 40-pixel cells gives 20 rows per request; integer
    // division drops any partial row.
    this.number = (Globe.fullScreenHeight / Globe.TableCell_H);
  }

  public void LongPressControl(MotionEvent e)
  {
    goToMinute();
  }

  public void clean()
  {
  }

  public void destroy()
  {
  }

  public void goToMinute()
  {
    // With no rows loaded, there is nothing to show.
    if (this.count == 0) {
      return;
    }
    int position = this.tableCtrl.getSelection();
    int len = this.tableCtrl.getDataLen();
    if ((position >= 0) && (position < len))
    {
      // The row needs at least one value per header; a null value prints as "-".
      String[] rowData = this.tableCtrl.getRowTradeData_TableData();

      StringBuffer text = new StringBuffer();
      for (int i = 0; i < this.headers.length; i++) {
        String v = rowData[i];
        if (v == null) v = "-";
        text.append("\n").append(this.headers[i].trim()).append(": ").append(v.trim());
      }
      Util.createAlertDialog(this, "信息", text.toString(), "确定", null, null, null).show();
    }
  }

  public void httpCompleted(Response r)
  {
    TradePack[] tpArray = r.getTradePack();
    int rqstId = r.getTradeRequestId();
    if (rqstId == -1369) return;
    if (tpArray != null) {
      // Only request id 2 is handled. A reply with no packs shows a centered short toast.
      if (rqstId == 2) {
        if (tpArray != null) {
          DataHolder dh = DataHolder.getFrom(tpArray[0].getData());
          if (!dh.isOK()) {
            Toast t = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
          } else {
            // Both arrays are sized rows by headers, so an empty reply still replaces earlier data
            // with zero-row arrays.
            this.count = dh.getRowCount();

            int[] dataDims = { this.count, this.headers.length };
            this.data = ((String[][])Array.newInstance(String.class, dataDims));

            int[] shape = { this.count, this.headers.length };
            this.colors = ((int[][])Array.newInstance(Integer.TYPE, shape));

            if (this.count == 0) {
              this.tableCtrl.setNoDataText("-无记录-");
              this.tableCtrl.postInvalidate();
            }
            else {
              if (this.count > 0) {
                // Field 1289 is the full result count, which can exceed the rows in this page and
                // drives the paging below.
                this.totalCount = dh.getInt("1289");

                dataDims = new int[] { this.count, this.headers.length };
                this.data = ((String[][])Array.newInstance(String.class, dataDims));
                for (int i = 0; i < this.count; i++) {
                  for (int j = 0; j < this.headers.length; j++) {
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
              // Pages round up: 45 rows at 20 per page give 2 with remainder 5, so 3 pages. An
              // empty total is shown as one page.
              this.totalPage = (this.totalNumber / this.number);
              if (this.totalNumber % this.number != 0) {
                this.totalPage += 1;
              }
              // For example, beginID 40 with 20 rows per page gives page 3.
              this.curPage = ((this.beginID == 0) ? 1 : this.beginID / this.number + 1);
              if (this.totalPage == 0) this.totalPage = 1;
              // When the window moved forward, the table scrolls up one item only once it holds 50
              // or more rows. A move back always scrolls down one item.
              if (this.beginID != this.oldId) {
                if (this.beginID > this.oldId) {
                  if (this.tableCtrl.getDataLen() >= 50)
                    this.tableCtrl.moveUpOneItem();
                }
                else {
                  this.tableCtrl.moveDownOneItem();
                }
              }
              this.oldId = this.beginID;
            }
          }
        } else {
          Toast t = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
          t.setGravity(Gravity.CENTER, 0, 0);
          t.show();
        }
      }
    } else {
      Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

  public void httpException(Exception e)
  {
  }

  public void init()
  {
    this.screenId = 30551;
    setContentView(R.layout.stockregionlist_layout);
    super.setTradeTitle("业务查询");
    initTable();
    sendBusinessTable();
  }

  public void onCreateOptionMenu(Menu menu)
  {
    super.createMenu(R.menu.capitaltransfertableh_menu, menu);
  }

  public void onOptionMenuSelect(int item)
  {
    switch (item)
    {
    case R.id.capitaltransfertableh_menuitem1:
      goToMinute();
    }
  }

  public void sendBusinessTable()
  {
    // Asks for number rows starting at beginID. turn is sent as the string "1", and fields 1036
    // and 1026 are empty.
    DataHolder dh = TradeHelper.getDataHolder("12208")
      .setInt("1206", this.beginID)
      .setInt("1277", this.number)
      .setString("1217", Integer.toString(this.turn))
      .setString("1036", "")
      .setString("1026", "");

    TradePack requestPack = new TradePack(dh.getData());
    TradePack[] pack_to_req = new TradePack[1];

    pack_to_req[0] = requestPack;

    Request req = new Request(pack_to_req, 21000, this.screenId);
    sendRequest(req, 2);
  }

  public void sendTable(int type)
  {
    // Type 2 requests the page before the table's first row, clamped at zero: first id 30 with 20
    // per page gives 10, and first id 15 gives 0. Nothing is sent when beginID is already 0.
    if (type == 2) {
      if (this.beginID != 0) {
        // The pending automatic request is removed before the page request is sent.
        delAutoRequest(this.autoRequest);

        this.beginID = (this.tableCtrl.getBeginId() - this.number > 0) ? 
          this.tableCtrl.getBeginId() - this.number : 0;
        sendBusinessTable();
      }
    }
    else if ((type == 3) && 
      (this.tableCtrl.getData() != null) && 
      (this.tableCtrl.hasMoreInfo())) {
      // Type 3 continues just after the table's last row, and only when data is loaded and the
      // table reports more rows.
      delAutoRequest(this.autoRequest);
      this.beginID = (this.tableCtrl.getEndId() + 1);
      sendBusinessTable();
    }

    // The base handler runs for every type, whether or not a page was requested.
    super.sendTable(type);
  }

  public void setBeginID(int beginID)
  {
    this.beginID = beginID;
  }

  public void setTitle()
  {
    setTitle("业务查询");
  }

  protected void setValue(DataHolder dh)
  {
    for (int i = 0; i < this.count; i++) {
      // Colors depend only on cell position, not on any value in dh.
      this.colors[i][0] = TradeHelper.getCellColor(i, 0);
      for (int j = 1; j < this.headers.length; j++)
        this.colors[i][j] = TradeHelper.getCellColor(i, j);
    }
  }

  public void update()
  {
    // tableCtrl stays null until init has run initTable.
    if (this.tableCtrl != null)
      this.tableCtrl.postInvalidate();
  }
}
