/*
 * A screen that lists securities for the first shareholder account in
 * TradeOrders.SH_AND_HK_ACCOUNT, optionally narrowed by a 5-character code. init inflates the
 * layout and wires the input, button and table. The search button calls confirm, which hides the
 * keyboard, resets paging and sends the query. initData chooses the account and sends an
 * unfiltered query. httpCompleted fills the table from the 12779 reply, and sendTable pages
 * through it by moving beginID.
 */
package com.android.dazhihui.trade.hgt;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;

public class SubjectMatter extends WindowsManager {
  String code;
  EditText mCodeEt;
  private int curPage;
  protected DataHolder holder;
  private LinearLayout inputLayout;
  int keyCode;
  private TableLayoutTrade mTableLayout;
  private Button searchBt;
  private int totalNumber;
  private int totalPage;
  /**
   * Rows asked for per request, left at Globe.Table_Number because this screen never changes it.
   */
  int number = Globe.Table_Number;

  private FrameLayout m_FrameLayout;

  /**
   * Holds the display label of the first account. While it is null, every query is refused with
   * the no-account toast.
   */
  private String accountCode;
  private String accountType;

  /**
   * beginID is the first row index to request. oldId is the beginID of the last reply, and it sets
   * the scroll direction.
   */
  private int beginID = 0;
  private int oldId = 0;

  /**
   * Falls back to one empty column, so headers[0] in findViews stays valid.
   */
  private String[] headers = TradeLogin.Headers12779 == null ? new String[] {""}
      : TradeLogin.Headers12779;

  private String[] fields = TradeLogin.fields12779 == null ? new String[] {""}
      : TradeLogin.fields12779;

  protected int count = 0;

  protected int totalCount = 0;

  public String[][] data = null;

  public int[][] colors = null;

  boolean hasMeasured = false;

  /**
   * When there are no accounts, it shows the no-account toast and sends nothing. The code read
   * here is read again by sendSubjectMatter.
   */
  final void confirm() {
    if ((TradeOrders.SH_AND_HK_ACCOUNT == null) || (TradeOrders.SH_AND_HK_ACCOUNT.length == 0)) {
      showToast(2);
    } else {
      code = mCodeEt.getText().toString();
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
      inputMethodManager.hideSoftInputFromWindow(mCodeEt.getWindowToken(), 0);
      resetTableLayout();
      sendSubjectMatter();
    }
  }

  /**
   * The 5-character length filter is applied here twice and again in registerListeners. Each
   * setFilters call replaces the previous array, so a single limit remains.
   */
  private void findViews() {
    this.inputLayout = ((LinearLayout) findViewById(R.id.subjectMatter_inputCode));
    this.mCodeEt = ((EditText) findViewById(R.id.subjectMatter_inputCodeEdt));
    this.searchBt = ((Button) findViewById(R.id.subjectMatter_inputCodeBtn));
    this.mCodeEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
    this.mCodeEt.getViewTreeObserver().addOnPreDrawListener(new SubjectMatterPreDrawListener(this));
    this.mCodeEt.setHint("请输入证券代码");
    this.mCodeEt.setHintTextColor(-7829368);
    this.mTableLayout = ((TableLayoutTrade) findViewById(R.id.subjectMatter_framelayout));
    this.mTableLayout.setHeaders(headers);
    this.mTableLayout.setCanClick(null);
    this.mTableLayout.setStockName(headers[0]);
    this.mTableLayout.setHasTwoRow(false);
    this.mTableLayout.setRect(Globe.recTable);
    this.mCodeEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
    this.mCodeEt.addTextChangedListener(new CodeInputTextWatcher(this));
  }

  /**
   * If the account table is still null, it asks TradeOrders to build it. A label is built for each
   * account as its type text, a space, and its number, but only the first label is kept.
   */
  final void initData() {
    getIntent().getExtras();
    if (TradeOrders.SH_AND_HK_ACCOUNT == null) {
      TradeOrders.dealShAandHkAccount();
    }
    if (TradeOrders.SH_AND_HK_ACCOUNT != null && TradeOrders.SH_AND_HK_ACCOUNT.length > 0) {
      String[] accountLabels = new String[TradeOrders.SH_AND_HK_ACCOUNT.length];
      for (int i = 0;; i++) {
        if (i >= accountLabels.length) {
          this.accountType = accountLabels[0];
          break;
        }
        accountLabels[i] = (TradeHelper.getAccountType(TradeOrders.SH_AND_HK_ACCOUNT[i][0])
            + " " + TradeOrders.SH_AND_HK_ACCOUNT[i][1]);
      }
    } else {
      this.accountType = null;
    }
    this.code = "";
    sendSubjectMatter();
  }

  private void registerListeners() {
    this.mCodeEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
    this.searchBt.setOnClickListener(new SubjectMatterConfirmListener(this));
  }

  /**
   * Returns paging to the start with beginID equal to oldId, so the next reply does not scroll the
   * table.
   */
  final void resetTableLayout() {
    mTableLayout.removeData();
    beginID = 0;
    oldId = 0;
    mTableLayout.revertYPosition();
    mTableLayout.postInvalidate();
  }

  /**
   * A code that is not exactly 5 characters is sent as an empty string. For example, "0070"
   * becomes "". The reply arrives in httpCompleted.
   */
  final void sendSubjectMatter() {
    if (this.accountType == null) {
      showToast(2);
      return;
    }
    this.code = this.mCodeEt.getText().toString();
    // only a complete 5-digit code filters the list
    if ((this.code == null) || (this.code.length() != 5)) {
      this.code = "";
    }
    DataHolder requestHolder = TradeHelper.getDataHolder("12778");
    requestHolder.setString("1021", this.accountType);
    requestHolder.setString("1036", this.code);
    requestHolder.setInt("1206", beginID);
    requestHolder.setInt("1277", number);
    requestHolder.setString("2315", "3");
    TradePack[] packs = new TradePack[1];
    packs[0] = new TradePack(requestHolder.getData());
    sendRequest(new Request(packs, 21000, screenId), 2);
  }

  public void clean() {}

  public void destroy() {}

  /**
   * Shows the selected row as "header: value" lines in a dialog, with null cells shown as "-".
   * Nothing happens before any rows load or when the selection is out of range.
   */
  public void goToMinute() {
    if (totalCount != 0) {
      int selection = mTableLayout.getSelection();
      int dataLen = mTableLayout.getDataLen();
      if (selection < 0 || selection >= dataLen) {
        return;
      }
      String[] rowData = mTableLayout.getRowTradeData_TableData();
      StringBuffer buffer = new StringBuffer();
      int k = 0;
      for (;;) {
        if (k >= headers.length) {
          AlertDialog.Builder builder = Util.createAlertDialog(this, "信息",
              buffer.toString(), "确定", null, null, null);
          builder.show();
          return;
        }
        String value = rowData[k];
        if (value == null)
          value = "-";
        buffer.append("\n").append(headers[k]).append(": ").append(value);
        k++;
      }
    }

  }

  /**
   * Handles only replies whose function is 12779. A failed result shows its message, and a null
   * function is ignored.
   */
  public void httpCompleted(Response response) {
    TradePack[] tradePacks = response.getTradePack();
    if (tradePacks != null) {
      DataBuffer.decodeString(tradePacks[0].getData());
      DataHolder result = DataHolder.getFrom(tradePacks[0].getData());
      if (!result.isOK()) {
        showMessage(result.getMessage());
        return;
      } else if (result.getFunc() == null) {
        return;
      } else {
        switch (Integer.parseInt(result.getFunc())) {
          case 12779:
            this.count = result.getRowCount();
            // This break leaves the switch, so an empty reply skips the paging and scroll updates
            // below.
            if (this.count == 0) {
              mTableLayout.setNoDataText("-无记录-");
              mTableLayout.postInvalidate();
              break;
            } else if (this.count > 0) {
              this.data = ((String[][]) Array.newInstance(String.class, new int[] { this.count,
                  this.headers.length }));
              this.colors = ((int[][]) Array.newInstance(Integer.TYPE, new int[] { this.count,
                  this.headers.length }));
              this.totalCount = result.getInt("1289");
              for (int i = 0;; i++) {
                if (i >= this.count) {
                  holder = result;
                  setValue(result);
                  this.mTableLayout.setAllLength(this.totalCount);
                  this.mTableLayout.setSendId(beginID);
                  this.mTableLayout.setFields(this.fields);
                  this.mTableLayout.setData(1, this.data, this.colors);
                  this.mTableLayout.addDataHolder(1, result);
                  break;
                }
                for (int j = 0;; j++) {
                  if (j >= this.headers.length) {
                    break;
                  }
                  // Cells are stored as returned, so a missing value stays null rather than being
                  // replaced.
                  this.data[i][j] = result.getString(i, this.fields[j]);
                }
              }
            } else {
              this.data = null;
              mTableLayout.removeData();
            }
            mTableLayout.forceSend(false);
            mTableLayout.invalidate();
            totalNumber = totalCount;
            // Ceiling division. 23 rows at 10 per page gives 3 pages. Zero is raised to 1.
            totalPage = (totalNumber / number + (totalNumber % number != 0 ? 1 : 0));
            curPage = (beginID == 0 ? 1 : beginID / number + 1);
            if (totalPage == 0)
              totalPage = 1;
            // Moving forward scrolls up one item only when the table holds at least 50 rows.
            // Moving back always moves down one item.
            if (this.beginID != this.oldId) {
              if (this.beginID > this.oldId) {
                if (mTableLayout.getDataLen() >= 50)
                  mTableLayout.moveUpOneItem();
              } else {
                mTableLayout.moveDownOneItem();
              }
            }
            oldId = beginID;
            break;
        }
      }
    }
  }

  public void httpException(Exception e) {}

  public void init() {
    setContentView(R.layout.hgt_subjectmatter_layout);
    super.setTradeTitle("港股通标的");
    findViews();
    registerListeners();
  }

  public void onCreateOptionMenu(Menu menu) {}

  public void onOptionMenuSelect(int itemId) {}

  /**
   * Consumes every touch that reaches the activity.
   */
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  /**
   * Direction 2 goes back number rows from the table's first row, clamped to 0. Direction 3 starts
   * after the last row when more rows exist. The page size is kept, and super.sendTable is not
   * called.
   */
  public void sendTable(int direction) {
    // 2 pages back, 3 pages forward
    if (direction == 2) {
      if (beginID != 0) {
        delAutoRequest(this.autoRequest);
        if (this.mTableLayout.getBeginId() - number > 0) {
          this.beginID = (this.mTableLayout.getBeginId() - number);
        } else {
          this.beginID = 0;
        }
        sendSubjectMatter();
      }
    } else if (direction == 3) {
      if ((this.mTableLayout.getData() != null) && (this.mTableLayout.hasMoreInfo())) {
        delAutoRequest(this.autoRequest);
        beginID = (this.mTableLayout.getEndId() + 1);
        sendSubjectMatter();
      }
    }
  }

  /**
   * Gives each cell the helper's colour for its row and column.
   */
  protected void setValue(DataHolder holder) {
    for (int i = 0;; i++) {
      if (i >= this.count)
        return;
      this.colors[i][0] = TradeHelper.getCellColor(i, 0);
      for (int j = 1;; j++) {
        if (j >= this.headers.length) {
          break;
        }
        this.colors[i][j] = TradeHelper.getCellColor(i, j);
      }
    }
  }

  /**
   * Type 1 asks for a 5-digit code. Type 2 leaves the switch and shows the no-account message. Any
   * other type shows nothing.
   */
  public void showToast(int type) {
    switch (type) {
      default:
        return;
      case 1:
        Toast.makeText(this, "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
        return;
      case 2:
    }
    Toast.makeText(this, "没有股东账号，无法完成搜索。", Toast.LENGTH_SHORT).show();
  }

  /**
   * Only redraws once findViews has set the table.
   */
  public void update() {
    if (this.mTableLayout != null)
      this.mTableLayout.postInvalidate();
  }
}
