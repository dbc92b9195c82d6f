/*
 * Lets the user pick an exchange and then sign, using text and data from the launching intent;
 * screenId is 3159. Tapping any exchange row sends request 12332 (reply id 1). Its reply supplies
 * the dialog text (field 1208) and a flag (field 1819) that decides whether shareholder accounts
 * must be chosen first. With flag "1", the account codes in field 1021 are matched against
 * TradeHelper.STOCK_ACCOUNTS and offered in a multiple-choice dialog whose picks fill
 * str1021_12334 and str1019. Either way, prompt() shows the text, and signing sends request 12334
 * (reply id 2), whose message is then shown.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class BourseChoice extends WindowsManager {

  /**
   * title comes from the string extra "screenId" and heads both this screen and the signing
   * dialog. str1820 comes from the "data" extra and is sent in both requests. str1208 holds the
   * dialog text from the last 12332 reply.
   */
  private String title;
  private String str1820;
  private String str1208;
  String str1019;
  String str1021_12334;
  String str1021;
  /**
   * These are parallel arrays rebuilt from each 12332 reply, all indexed by dialog row.
   * account_data holds STOCK_ACCOUNTS column 1, account_data2 column 0, account_show the dialog
   * labels and account_choice each row's checked state.
   */
  private String[] str1021_data;
  String[] account_data;
  String[] account_data2;
  private String[] account_show;
  boolean[] account_choice;
  private String[] listName = { "上海证券交易所", "深圳证券交易所" };

  /**
   * Pairs of type code and display name, passed to TradeHelper.getMatch to label each matched
   * account by its column-0 value.
   */
  private final String[][] account_type = { { "0", "资金帐户" }, { "1", "客户号" }, { "2", "深A" },
      { "3", "沪A" }, { "4", "深B" }, { "5", "沪B" }, { "6", "深圳国债" }, { "7", "上海国债" }, { "8", "深圳创业" },
      { "9", "A股特别转让" }, { "10", "B股特别转让" }, { "50", "其他类别账号" } };
  ChildMenuListAdapter mAdapter; // 交易所列表adapter

  class BourseChoiceEmptyClickListener implements OnClickListener {
    BourseChoiceEmptyClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }

  }

  class BourseChoiceItemToggleListener implements OnItemClickListener {
    BourseChoiceItemToggleListener() {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int postfion,
        long arg3) {
      // Keeps account_choice in step with the list's own check marks, since the confirm button
      // reads only this array.
      account_choice[postfion] = !account_choice[postfion];

    }

  }

  class BourseChoiceCancelListener implements OnCancelListener {
    BourseChoiceCancelListener() {
    }

    public void onCancel(DialogInterface dialog) {
      // Backing out of the account dialog closes the whole screen, while its negative button only
      // dismisses the dialog.
      BourseChoice.this.finish();
    }

  }

  class BourseChoiceConfirmListener implements OnClickListener {

    BourseChoiceConfirmListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
      send12334();
    }

  }

  class BourseChoiceNoOpClickListener implements DialogInterface.OnClickListener {

    BourseChoiceNoOpClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
  }

  class BourseChoiceAccountSelectListener implements OnClickListener {

    BourseChoiceAccountSelectListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Counts the checked rows. With none, a message goes through showMessageQuit and no request
      // is built.
      int j = 0;
      for (int i = 0; i < account_choice.length; i++) {
        if (account_choice[i]) {
          j++;
        }
      }
      if (j == 0) {
        showMessageQuit("　　至少选择一个账户！");
        return;
      }
      // Each checked account is appended with a trailing comma, so two checked rows give "x,y,".
      // Column 0 values go into str1021_12334 and column 1 values into str1019, both in dialog
      // order.
      str1021_12334 = "";
      str1019 = "";
      for (int i = 0; i < account_choice.length; i++) {
        if (account_choice[i]) {
          str1021_12334 += account_data2[i] + ",";
          str1019 += account_data[i] + ",";
        }
      }
      prompt();
    }

  }

  // 签署确认对话框
  final void prompt() {
    // Nothing is shown when the last 12332 reply carried no 1208 text, and the flow stops there.
    if (str1208 != null) {
      new AlertDialog.Builder(this)
          .setMessage(str1208)
          .setTitle(title)
          .setPositiveButton("签署", new BourseChoiceConfirmListener())
          .setNegativeButton(R.string.cancel, new BourseChoiceNoOpClickListener())
          .show();
    }
  }

  public void goToList() {
    Bundle bundle = this.getIntent().getExtras();
    title = bundle.getString("screenId");
    str1820 = bundle.getString("data");
    screenId = 3159;
    setContentView(R.layout.ifundmenu_layout);
    super.setTradeTitle(title);
    ListView bouse = (ListView) findViewById(R.id.IFundMenu_ListView);
    // Prefixes each exchange name with its 1-based position, turning the first into "1.上海证券交易所".
    for (int i = 0; i < listName.length; i++) {
      listName[i] = new StringBuilder().append(i + 1).append(".")
          .append(listName[i]).toString();
    }
    mAdapter = new ChildMenuListAdapter(listName, this);
    bouse.setAdapter(mAdapter);
    bouse.setOnItemClickListener(new BourseChoiceModeListener());
  }

  class BourseChoiceModeListener implements OnItemClickListener {
    BourseChoiceModeListener() {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
      // The tapped position is not used: every row sends the same 12332 request.
      send12332();
    }
  }

  public void send12332() {
    DataHolder dh = TradeHelper.getDataHolder("12332")
        .setString("1820", str1820)
        .setString("1021", str1021);
    TradePack pack = new TradePack(dh.getData());
    TradePack[] pack_to_req = new TradePack[1];
    pack_to_req[0] = pack;
    Request req = new Request(pack_to_req, 21000, screenId);
    // Reply id 1 marks this as the 12332 reply in httpCompleted.
    sendRequest(req, 1);
  }

  public void send12334() {
    // Field 1026 is always "0" here. The account lists are empty strings when no account dialog
    // was shown.
    DataHolder dh = TradeHelper.getDataHolder("12334")
        .setString("1026", "0")
        .setString("1021", str1021_12334)
        .setString("1019", str1019)
        .setString("1820", str1820);
    TradePack pack = new TradePack(dh.getData());
    TradePack[] pack_to_req = new TradePack[1];
    pack_to_req[0] = pack;
    Request req = new Request(pack_to_req, 21000, screenId);
    sendRequest(req, 2);
  }

  @Override
  public void httpCompleted(Response r) {
    DataHolder dh = null;
    int rqstId = r.getTradeRequestId();
    TradePack[] tpArray = r.getTradePack();
    if (rqstId == -1369) return;
    /*******************************************************************
     * 成功回报数据处理
     ******************************************************************/
    if (tpArray != null) {
      dh = DataHolder.getFrom(tpArray[0].getData());
      // A failed reply shows its message, yet the branches below still run on the same holder.
      if (!dh.isOK()) showMessage(dh.getMessage());
      /******** 协议 12332 ********/
      if (rqstId == 1) {
        str1208 = dh.getString(0, "1208");
        String str1819 = dh.getString(0, "1819");
        // A missing 1819 counts as "0", which skips account selection.
        if (str1819 == null) str1819 = "0";
        if (str1819.equals("1")) {
          String str = dh.getString(0, "1021");
          if (str != null && str.length() > 0) {
            // Field 1021 is read as one-character codes at every other position. A length-3 string
            // makes count 2 and takes characters 0 and 2; a length-4 string also takes 0 and 2. A
            // single character is used as it is.
            if (str.length() == 1) {
              str1021_data = new String[1];
              str1021_data[0] = str;
            } else {
              int count = 0;
              for (int i = 0; i < str.length(); i += 2) {
                count++;
              }
              str1021_data = new String[count];
              for (int i = 0, j = 0; i < str1021_data.length; i++, j += 2) {
                str1021_data[i] = str.substring(j, j + 1);
              }
            }
            // 股东号匹配----------------------------
            if (TradeHelper.STOCK_ACCOUNTS != null) {
              account_data = null;
              account_data2 = null;
              account_choice = null;
              account_show = null;
              // Matches are kept in STOCK_ACCOUNTS order rather than reply order, and a code
              // repeated in the reply adds its account again.
              for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
                for (int j = 0; j < str1021_data.length; j++) {
                  if (str1021_data[j].equals(TradeHelper.STOCK_ACCOUNTS[i][0])) {
                    if (account_data == null) {
                      account_data = new String[1];
                      account_data[0] = TradeHelper.STOCK_ACCOUNTS[i][1];
                      account_data2 = new String[1];
                      account_data2[0] = TradeHelper.STOCK_ACCOUNTS[i][0];
                    } else {
                      // Each match grows both arrays by one through a copy, so account_data and
                      // account_data2 keep equal length and matching indexes.
                      String[] arr = account_data;
                      account_data = null;
                      account_data = new String[arr.length + 1];
                      System.arraycopy(arr, 0, account_data, 0, arr.length);
                      account_data[account_data.length - 1] = TradeHelper.STOCK_ACCOUNTS[i][1];
                      String[] arr2 = account_data2;
                      account_data2 = null;
                      account_data2 = new String[arr2.length + 1];
                      System.arraycopy(arr2, 0, account_data2, 0, arr2.length);
                      account_data2[account_data2.length - 1] = TradeHelper.STOCK_ACCOUNTS[i][0];
                    }
                  }
                }
              }

              // 弹出股东账户对话框
              if (account_data != null) {
                account_show = new String[account_data.length];
                System.arraycopy(account_data, 0, account_show, 0, account_data.length);
                for (int i = 0; i < account_show.length; i++) {
                  // Labels read "(type name) account", with the name looked up by
                  // TradeHelper.getMatch in account_type using the row's column-0 code.
                  account_show[i] = new StringBuilder().append("(")
                      .append(TradeHelper.getMatch(account_type, account_data2[i], 0, 1))
                      .append(") ").append(account_show[i]).toString();
                }
                AlertDialog dlg = new AlertDialog.Builder(this).setTitle("请选择股东账号")
                    .setPositiveButton("确定", new BourseChoiceAccountSelectListener())
                    .setNegativeButton("取消", new BourseChoiceEmptyClickListener())
                    .setOnCancelListener(new BourseChoiceCancelListener())
                    .create();
                View view = View.inflate(this, R.layout.cb_choice, null);
                dlg.setView(view);
                ListView lv = (ListView) view.findViewById(R.id.bourse_list);
                ArrayAdapter<String> adap = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_multiple_choice, account_show);
                lv.setAdapter(adap);
                lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // Every account starts checked, both in account_choice and in the list view, so
                // confirming at once selects all of them.
                account_choice = new boolean[account_data.length];
                for (int i = 0; i < account_data.length; i++) {
                  account_choice[i] = true;
                  lv.setItemChecked(i, true);
                }
                lv.setOnItemClickListener(new BourseChoiceItemToggleListener());
                dlg.show();
              } else {
                // No STOCK_ACCOUNTS row matched any code in the reply.
                showMessage("　　没有匹配的股东账号！");
              }
            } else {
              showMessage("　　无股东账号！");
            }
          } else {
            showMessage("　　获取数据出错！");
          }
          // 弹出'确认对话框'。
        } else {
          // Without the account step, both lists are sent empty and the signing prompt follows
          // directly.
          str1019 = "";
          str1021_12334 = "";
          prompt();
        }

        /******** 协议 12334 ********/
      } else if (rqstId == 2) {
        // The 12334 reply's 1208 text goes through showMessageQuit; with no text, nothing is
        // shown.
        String msg = dh.getString(0, "1208");
        if (msg != null) showMessageQuit(msg);

      }
    } else {
      // Any reply without packs, for either request, reports a connection error.
      showMessage("　　网络连接异常！");
    }

  }

  @Override
  public void httpException(Exception e) {

  }

  @Override
  public void clean() {

  }

  @Override
  public void onCreateOptionMenu(Menu menu) {

  }

  @Override
  public void onOptionMenuSelect(int item) {

  }

  @Override
  public void init() {
    goToList();
  }

  @Override
  public void destroy() {

  }

  @Override
  public void update() {

  }

}
