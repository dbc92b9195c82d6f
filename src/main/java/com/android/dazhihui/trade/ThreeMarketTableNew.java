/*
 * Shows one of three paged trade tables, declared quotes, preferred-stock quotes or
 * preferred-stock deals, chosen by the integer "screenId" extra, and loads rows from the trade
 * server a page at a time. init picks the title and the parallel header and field-name arrays,
 * wires the code input and starts a RefreshThread. update restarts the query from record 0
 * whenever that thread raises needsRefresh and the query code has six characters. requestData
 * sends a request tagged type 2, httpCompleted fills cellValues and cellColors from the reply and
 * hands them to the TableLayoutTrade, and sendTable pages back or forward by moving startId. A
 * failed request sets showErrorToast through httpException, and update turns that into a timeout
 * toast.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ali.fixHelper;
import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.pribevik.app.R;
import com.pribevik.supportlib.util.ErrorReporter;

import java.lang.reflect.Array;
import java.util.Hashtable;

public class ThreeMarketTableNew extends WindowsManager {
   public TableLayoutTrade tableLayout;
   /**
    * Reply of the last page that had rows; failed replies and replies with zero rows leave it
    * unchanged.
    */
   protected DataHolder dataHolder;
   private LinearLayout inputCodeLayout;
   EditText inputCodeEdit;
   private ImageView inputCodeButton;
   /**
    * Created and started in init, polled by update for needsRefresh, and stopped and nulled by
    * destroy.
    */
   private ThreeMarketTableNew.RefreshThread refreshThread;
   /**
    * Table kind from the "screenId" extra: 0 declared quotes, 1 preferred-stock quotes, 2
    * preferred-stock deals; any other value builds no request in requestData.
    */
   private int marketType = 0;
   /**
    * Records asked for per request; starts at the configured trade page size and becomes 10 once
    * sendTable moves a page.
    */
   private int pageCount = AppConfig.tradePageSize;
   /**
    * First record index put into the next request; update resets it to 0 for a fresh query.
    */
   public int startId = 0;
   /**
    * startId of the last reply that had rows, compared with startId in httpCompleted to tell which
    * way the page moved.
    */
   public int lastStartId = 0;
   private byte sortType = 1;
   /**
    * headers and fieldNames are parallel: column i is titled headers[i] and read from reply field
    * fieldNames[i], and headers sets the column count.
    */
   private String[] headers;
   private String[] fieldNames;
   protected boolean autoRefresh;
   /**
    * Rows in the last successful type-2 reply; goToMinute does nothing while it is 0.
    */
   protected int recordCount;
   protected int groupCount;
   /**
    * Read from reply field "1289" and passed to the table as its overall length.
    */
   protected int totalLength;
   /**
    * Row-by-column grids sized recordCount by headers.length, rebuilt for every reply that has
    * rows.
    */
   public String[][] cellValues;
   public int[][] cellColors;
   private String tradeType;
   private String stockCode;
   /**
    * Sent as field "1036"; update only reloads when it is exactly six characters long.
    */
   String queryCode;
   private int firstColumnColor;
   private int otherColumnColor;
   private boolean destroyed;
   /**
    * Set by httpException and consumed by update, which shows the timeout toast once.
    */
   private boolean showErrorToast;
   /**
    * Marks a request as outstanding so httpException only reports errors while one is pending.
    */
   private boolean requesting;

   /**
    * Pre-fills headers and fieldNames with the declared-quote arrays, or one empty string when
    * they are null, so a marketType outside 0 to 2 still has a column layout; init overwrites them
    * for 0, 1 and 2.
    */
   public ThreeMarketTableNew() {
      this.headers = null == TradeConfig2.declareQuoteHeaders?new String[]{""}:TradeConfig2.declareQuoteHeaders;
      this.fieldNames = null == TradeConfig2.declareQuoteFields?new String[]{""}:TradeConfig2.declareQuoteFields;
      this.autoRefresh = true;
      this.recordCount = 0;
      this.groupCount = 0;
      this.totalLength = 0;
      this.cellValues = (String[][])null;
      this.cellColors = (int[][])null;
      this.tradeType = "";
      this.stockCode = "";
      this.queryCode = "";
      this.firstColumnColor = -1332441;
      this.otherColumnColor = -13421773;
      this.destroyed = false;
      this.showErrorToast = false;
      this.requesting = false;
   }

   public void init() {
      // A new thread's ready field is false by default, so start always runs here.
      this.refreshThread = new ThreeMarketTableNew.RefreshThread();
      if(!this.refreshThread.ready) {
         this.refreshThread.start();
      }

      // Without extras, marketType stays 0 and the type and code stay empty.
      Bundle localBundle = this.getIntent().getExtras();
      if(localBundle != null) {
         this.marketType = localBundle.getInt("screenId");
         this.tradeType = localBundle.getString("type");
         this.stockCode = localBundle.getString("scode");
      }

      // Bundle.getString gives null for an absent key, so both values are normalised to empty
      // strings.
      if(null == this.tradeType) {
         this.tradeType = "";
      }

      if(null == this.stockCode) {
         this.stockCode = "";
      }

      // Set before any request, since requestData passes screenId into the TradeRequest.
      this.screenId = 3056;
      this.setContentView(R.layout.three_market_table_new);
      this.setSystemUITransparent(true, this.findViewById(R.id.tradeLogin_title), false);
      // Picks the title and arrays per table kind; any other value sets no title and keeps the
      // constructor's arrays.
      switch(this.marketType) {
      case 0:
         super.setTradeTitle("申报行情查询 ");
         String[] quoteHeaders;
         if(null == TradeConfig2.declareQuoteHeaders) {
            quoteHeaders = new String[]{""};
         } else {
            quoteHeaders = TradeConfig2.declareQuoteHeaders;
         }

         this.headers = quoteHeaders;
         String[] quoteFields;
         if(null == TradeConfig2.declareQuoteFields) {
            quoteFields = new String[]{""};
         } else {
            quoteFields = TradeConfig2.declareQuoteFields;
         }

         this.fieldNames = quoteFields;
         break;
      case 1:
         super.setTradeTitle("优先股行情");
         String[] preferredHeaders;
         if(null == TradeConfig2.preferredQuoteHeaders) {
            preferredHeaders = new String[]{""};
         } else {
            preferredHeaders = TradeConfig2.preferredQuoteHeaders;
         }

         this.headers = preferredHeaders;
         String[] preferredFields;
         if(null == TradeConfig2.preferredQuoteFields) {
            preferredFields = new String[]{""};
         } else {
            preferredFields = TradeConfig2.preferredQuoteFields;
         }

         this.fieldNames = preferredFields;
         break;
      case 2:
         super.setTradeTitle("优先股成交信息");
         String[] dealHeaders;
         if(null == TradeConfig2.preferredDealHeaders) {
            dealHeaders = new String[]{""};
         } else {
            dealHeaders = TradeConfig2.preferredDealHeaders;
         }

         this.headers = dealHeaders;
         String[] dealFields;
         if(null == TradeConfig2.preferredDealFields) {
            dealFields = new String[]{""};
         } else {
            dealFields = TradeConfig2.preferredDealFields;
         }

         this.fieldNames = dealFields;
      }

      this.tableLayout = (TableLayoutTrade)this.findViewById(R.id.entrustable_tableLayout);
      this.tableLayout.setHeaders(this.headers);
      this.tableLayout.setCanClick(null);
      // The empty-string fallback gives headers at least one entry, so headers[0] cannot go out of
      // bounds.
      this.tableLayout.setStockName(this.headers[0]);
      this.tableLayout.setHasTwoRow(false);
      this.inputCodeLayout = (LinearLayout)this.findViewById(R.id.InputCode);
      this.inputCodeEdit = (EditText)this.findViewById(R.id.InputCodeEdt);
      this.inputCodeButton = (ImageView)this.findViewById(R.id.InputCodeBtn);
      this.inputCodeButton.setOnClickListener(new InputCodeClickListener(this));
      this.inputCodeEdit.addTextChangedListener(new InputCodeTextWatcher(this));
   }

   /**
    * Asks for pageCount records from startId for the current table and sends them as request type
    * 2, the type httpCompleted handles; nothing happens when queryCode is null.
    */
   public void requestData(boolean showProgress) {
      if(null != this.queryCode) {
         DataHolder holder = null;
         // Only types 1 and 2 use this trade parameter, sending it as field "1019", or an empty
         // string when it is null.
         String paramValue = TradeHelper.getTradeParam("9");
         switch(this.marketType) {
         case 0:
            holder = TradeHelper.createRequest("12518").putInt("1206", this.startId).putInt("1277", this.pageCount).putString("1026", "").putString("1036", this.queryCode);
            break;
         case 1:
            DataHolder preferredRequest = TradeHelper.createRequest("12982").putInt("1206", this.startId).putInt("1277", this.pageCount).putString("1036", this.queryCode);
            String preferredValue;
            if(paramValue == null) {
               preferredValue = "";
            } else {
               preferredValue = paramValue;
            }

            holder = preferredRequest.putString("1019", preferredValue);
            break;
         case 2:
            DataHolder dealRequest = TradeHelper.createRequest("12984").putInt("1206", this.startId).putInt("1277", this.pageCount).putString("1036", this.queryCode);
            String dealValue;
            if(paramValue == null) {
               dealValue = "";
            } else {
               dealValue = paramValue;
            }

            holder = dealRequest.putString("1019", dealValue);
         }

         // holder stays null for a marketType outside 0 to 2, so no request goes out and
         // requesting keeps its value.
         if(holder != null) {
            TradePack[] packs = new TradePack[]{new TradePack(holder.getBytes())};
            TradeRequest request = new TradeRequest(packs, 21000, this.screenId);
            this.sendRequest(request, 2, showProgress);
            // Set after sending so a later httpException is tied to this live request.
            this.requesting = true;
         }
      }

   }

   public void httpCompleted(NetResponse nr) {
      this.tableLayout.setMoreInfo(false);
      TradePack[] packs = nr.getTradePacks();
      // Responses of type -1369 are ignored entirely.
      if(nr.getRequestType() != -1369) {
         // No trade packs means the connection failed; a centred short toast asks the user to
         // retry.
         if(packs == null) {
            Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
         } else {
            if(nr.getRequestType() == 2) {
               // Only the first pack is parsed; a failure reply shows the server's message through
               // promptTrade and stops here.
               DataHolder holder = DataHolder.parse(packs[0].getData());
               if(!holder.isSuccess()) {
                  this.promptTrade(holder.getMessage());
                  return;
               }

               this.recordCount = holder.getRowCount();
               // Zero rows shows the no-record text and keeps the previous grids, startIds and
               // dataHolder.
               if(this.recordCount == 0) {
                  this.tableLayout.setNoDataText("-无记录-");
                  this.tableLayout.postInvalidate();
                  return;
               }

               this.cellValues = (String[][])Array.newInstance(String.class, new int[]{this.recordCount, this.headers.length});
               this.cellColors = (int[][])Array.newInstance(Integer.TYPE, new int[]{this.recordCount, this.headers.length});
               if(this.recordCount > 0) {
                  this.totalLength = holder.getInt("1289");
                  this.cellValues = (String[][])Array.newInstance(String.class, new int[]{this.recordCount, this.headers.length});

                  for(int row = 0; row < this.recordCount; ++row) {
                     for(int column = 0; column < this.headers.length; ++column) {
                        // A cell that throws while being read or trimmed, for example when
                        // fieldNames has fewer entries than headers, shows "-" instead of aborting
                        // the table.
                        try {
                           String[][] values = this.cellValues;
                           String value = holder.getString(row, this.fieldNames[column]).trim();
                           values[row][column] = value;
                        } catch (Exception e) {
                           this.cellValues[row][column] = "-";
                        }
                     }
                  }

                  this.dataHolder = holder;
                  this.applyCellColors(holder);
                  this.tableLayout.setAllLength(this.totalLength);
                  this.tableLayout.setSendId(this.startId);
                  this.tableLayout.setFields(this.fieldNames);
                  // Grids, fields, start id and total length go to the table before it scrolls, so
                  // the scroll works on the new rows.
                  this.tableLayout.setData(1, this.cellValues, this.cellColors);
                  this.tableLayout.addDataHolder(1, holder);
                  this.tableLayout.forceSend(false);
                  // Scroll from the page move: startId 20 after lastStartId 0 is a forward move
                  // and scrolls up one item once the table holds 50 or more rows; startId 10 after
                  // 20 scrolls down one item; an unchanged startId does not scroll.
                  if(this.startId != this.lastStartId) {
                     if(this.startId > this.lastStartId) {
                        if(this.tableLayout.getDataLen() >= 50) {
                           this.tableLayout.moveUpOneItem();
                        }
                     } else {
                        this.tableLayout.moveDownOneItem();
                     }
                  }

                  // Recorded only for replies with rows, so the next comparison is against the
                  // last page shown.
                  this.lastStartId = this.startId;
               }
            }

            this.requesting = false;
         }
      }

   }

   /**
    * Gives every row's first column firstColumnColor and the remaining columns otherColumnColor;
    * cellColors must already be sized recordCount by headers.length, as httpCompleted does just
    * before calling it.
    */
   protected void applyCellColors(DataHolder holder) {
      for(int row = 0; row < this.recordCount; ++row) {
         this.cellColors[row][0] = this.firstColumnColor;

         for(int column = 1; column < this.headers.length; ++column) {
            this.cellColors[row][column] = this.otherColumnColor;
         }
      }

   }

   /**
    * Direction 2 moves back from the first shown id and direction 3 loads the records after the
    * last shown id when the table has data and reports more; both cancel the pending auto request
    * first. pageCount is set to 10 before the subtraction, so beginId 25 gives startId 15, beginId
    * 6 gives 0, and endId 19 gives startId 20. Direction 2 at startId 0 sends nothing.
    */
   public void sendTable(int direction) {
      if(direction == 2) {
         if(this.startId != 0) {
            this.delAutoRequest(this.autoRequest);
            this.pageCount = 10;
            this.startId = this.tableLayout.getBeginId() - this.pageCount > 0 ? this.tableLayout.getBeginId() - this.pageCount : 0;
            this.requestData(false);
         }
      } else if(direction == 3 && this.tableLayout.getData() != null && this.tableLayout.hasMoreInfo()) {
         this.delAutoRequest(this.autoRequest);
         this.startId = 1 + this.tableLayout.getEndId();
         this.pageCount = 10;
         this.requestData(false);
      }

      this.requesting = true;
   }

   public boolean clickSpecItem() {
      return false;
   }

   /**
    * Acts only when records exist and the selection lies within 0 to dataLen - 1. For
    * preferred-stock quotes it opens the entrust screen filled from the row; in every other case,
    * or when the direction is neither buy nor sell or reading it throws, it lists every column in
    * a dialog.
    */
   public void goToMinute() {
      if(this.recordCount != 0) {
         int selection = this.tableLayout.getSelection();
         int dataLen = this.tableLayout.getDataLen();
         if(selection >= 0 && selection < dataLen) {
            Hashtable<String, String> rowTradeData = this.tableLayout.getRowTradeData();
            // Reads fieldNames entries 0, 3, 4, 5 and 6 as code, direction, declareNumber, price
            // and serial number, so this table's field list needs at least seven entries.
            if(this.marketType == 1) {
               try {
                  String code = rowTradeData.get(this.fieldNames[0]);
                  String direction = rowTradeData.get(this.fieldNames[3]);
                  String declareNumber = rowTradeData.get(this.fieldNames[4]);
                  String price = rowTradeData.get(this.fieldNames[5]);
                  String serialNumber = rowTradeData.get(this.fieldNames[6]);
                  Bundle bundle;
                  // A direction containing 买入 (buy) opens ThreeEntrust as screen 5 and one
                  // containing 卖出 (sell) opens it as screen 4, both marked fromYxgMarket and
                  // carrying the row's values.
                  if(direction.contains("买入")) {
                     bundle = new Bundle();
                     bundle.putInt("screenId", 5);
                     bundle.putBoolean("fromYxgMarket", true);
                     bundle.putString("scode", code);
                     bundle.putString("declareNumber", declareNumber);
                     bundle.putString("price", price);
                     bundle.putString("xuhao", serialNumber);
                     this.changeTo(ThreeEntrust.class, bundle);
                     return;
                  }

                  if(direction.contains("卖出")) {
                     bundle = new Bundle();
                     bundle.putInt("screenId", 4);
                     bundle.putBoolean("fromYxgMarket", true);
                     bundle.putString("scode", code);
                     bundle.putString("declareNumber", declareNumber);
                     bundle.putString("price", price);
                     bundle.putString("xuhao", serialNumber);
                     this.changeTo(ThreeEntrust.class, bundle);
                     return;
                  }
               } catch (Exception e) {
                  ErrorReporter.getInstance().report("从优先股行情跳转到确认买卖exception:" + e.getMessage());
               }
            }

            // One line per column with "-" for a missing value, e.g. headers {代码, 价格} with only a
            // code of 123456 give "\n代码: 123456\n价格: -".
            StringBuffer buffer = new StringBuffer();

            for(int i = 0; i < this.headers.length; ++i) {
               String value = rowTradeData.get(this.fieldNames[i]);
               if(value == null) {
                  value = "-";
               }

               buffer.append("\n").append(this.headers[i]).append(": ").append(value);
            }

            DialogUtil.createDialog(this, "信息", buffer.toString(), "确定", null, null, null).show();
         }
      }
   }

   /**
    * Shows a short centred toast: 0 for a query in progress, 1 for a network timeout, 2 for no
    * data; other values show nothing.
    */
   public void showToast(int i) {
      if(i == 0) {
         Toast toast = Toast.makeText(this, "正在查询请等待......", Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.CENTER, 0, 0);
         toast.show();
      }

      if(i == 1) {
         Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.CENTER, 0, 0);
         toast.show();
      }

      if(i == 2) {
         Toast toast = Toast.makeText(this, "没有取到数据 ", Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.CENTER, 0, 0);
         toast.show();
      }

   }

   /**
    * The search key also opens SearchStockScreen before the event reaches the superclass.
    */
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The event is still passed on to the superclass.
      if(keyCode == KeyEvent.KEYCODE_SEARCH) {
         this.changeTo(SearchStockScreen.class);
      }

      return super.onKeyDown(keyCode, event);
   }

   public boolean onKeyUp(int keyCode, KeyEvent event) {
      return super.onKeyUp(keyCode, event);
   }

   /**
    * Returns false for every touch, so this activity never reports a touch as consumed.
    */
   public boolean onTouchEvent(MotionEvent event) {
      return false;
   }

   public void onCreateOptionMenu(Menu menu) {
   }

   /**
    * Only bargaintableh_menuitem1 reacts, opening the selected row through goToMinute.
    */
   public void onOptionMenuSelect(int ID) {
      if(ID == R.id.bargaintableh_menuitem1) {
         this.goToMinute();
      }

   }

   /**
    * Turns a pending error into one timeout toast and redraws the table. When the refresh thread
    * has raised needsRefresh and queryCode is exactly six characters long, it clears the table,
    * resets both start ids to 0 and requests the first page with a progress indicator. Clearing
    * counter and needsRefresh afterwards makes each raise cause one reload.
    */
   public void update() {
      if(this.showErrorToast) {
         this.showToast(1);
         this.showErrorToast = false;
      }

      if(this.tableLayout != null) {
         this.tableLayout.postInvalidate();
      }

      if(this.refreshThread != null && this.refreshThread.needsRefresh && this.queryCode.length() == 6) {
         this.startId = 0;
         this.lastStartId = 0;
         this.tableLayout.removeData();
         this.tableLayout.revertYPosition();
         this.tableLayout.postInvalidate();
         this.requestData(true);
         this.refreshThread.counter = 0;
         this.refreshThread.needsRefresh = false;
      }

   }

   public void clean() {
   }

   public void LongPressControl(MotionEvent event) {
   }

   /**
    * Sets the thread's stopped flag before dropping the reference, so update's null check skips
    * any later reload.
    */
   public void destroy() {
      this.destroyed = true;
      if(this.refreshThread != null) {
         this.refreshThread.stopped = true;
      }
      this.refreshThread = null;
      System.gc();
   }

   /**
    * Only an exception while a request is outstanding schedules the timeout toast; clearing
    * requesting stops repeated exceptions for the same request from raising it again.
    */
   public void httpException(Exception exception) {
      if(this.requesting) {
         this.showErrorToast = true;
         this.requesting = false;
      }

   }

   /**
    * Linked to the activity only through its public flags: init checks ready before starting it,
    * update reads needsRefresh and resets counter and needsRefresh, and destroy sets stopped.
    */
   class RefreshThread extends Thread {
      public int index;
      public boolean ready;
      public boolean stopped;
      public int counter;
      public boolean needsRefresh;
      ThreeMarketTableNew owner;

      // Registers the hot-fix bodies of the native methods; the branch never runs.
      static {
         fixHelper.fixfunc(new int[]{13132, 13133});
         if(Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
         }
      }

      public native void run();
   }
}
