/*
 * Runs a bond pledge screen whose direction comes from the int extra "screenId", which is 0 or 1;
 * screenId is set to 3160 plus that value. Entering a six-character code in et2, or choosing a
 * shareholder account in sp1, sends request 12460 (reply id 2). Its reply fills et3 and may move
 * sp1 to the account the server names. Both paths also set boolifentrust, so the next update()
 * call sends request 12124 (reply id 3), whose reply fills et5. Request 12462 (reply id 4) carries
 * the order, and httpCompleted routes every reply by its request id.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class BondTrading extends WindowsManager {
  private Spinner sp1;
  private Button btn1;
  private Button btn2;
  private EditText et5;
  /**
   * type is the screen direction read in init. spinnerId is the selected row of sp1 and also the
   * row of TradeHelper.STOCK_ACCOUNTS used in requests. This holds because init builds the spinner
   * items from that array in the same order.
   */
  int type, spinnerId;
  String code = "";
  EditText et2, et3, et4, et6;
  /**
   * Set after a 12460 query or its reply; update() consumes it to send one 12124 request.
   */
  private boolean boolifentrust = false;

  // 下拉菜单选择股东帐户
  class BondTradingSpinnerListener implements
      android.widget.AdapterView.OnItemSelectedListener {
    BondTradingSpinnerListener() {
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position,
        long id) {
      // Each selection re-queries the current code for the newly chosen account, including a
      // selection made by sp1.setSelection in httpCompleted.
      spinnerId = position;
      send12460();
      boolifentrust = true;
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

  }

  public void send12460() {
    DataHolder dh = TradeHelper.getDataHolder("12460").setString("1036", code);
    TradePack pack = new TradePack(dh.getData());
    TradePack[] pack_to_req = new TradePack[1];
    pack_to_req[0] = pack;
    Request req = new Request(pack_to_req, 21000, screenId);
    // Reply id 2 lets httpCompleted tell this reply apart from the 12124 (3) and 12462 (4)
    // replies.
    sendRequest(req, 2);
  }

  public void send12462() {
    String amount = et4.getText().toString();
    if (amount == null) amount = "";
    // Column 0 of the selected STOCK_ACCOUNTS row goes into field 1021 and column 1 into 1019.
    // type is sent unchanged, so it is 0 or 1 here.
    DataHolder dh = TradeHelper.getDataHolder("12462")
        .setInt("1026", type)
        .setString("1021", TradeHelper.STOCK_ACCOUNTS[spinnerId][0])
        .setString("1019", TradeHelper.STOCK_ACCOUNTS[spinnerId][1])
        .setString("1036", code)
        .setString("1041", amount)
        .setString("1040", et6.getText().toString());
    TradePack pack = new TradePack(dh.getData());
    TradePack[] pack_to_req = new TradePack[1];
    pack_to_req[0] = pack;
    Request req = new Request(pack_to_req, 21000, screenId);
    sendRequest(req, 4);
  }

  public void cleanData() {
    // Clears et3, et5 and et6 and drops code. et2 and et4 keep their text, which is what separates
    // this from cleanAllData.
    et3.setText("");
    et5.setText("");
    et6.setText("");
    code = null;
  }

  public void cleanAllData() {
    et2.setText("");
    // The quantity box is reset to 1 rather than left empty.
    et4.setText("1");
    cleanData();
  }

  public void send12124() {
    String amount = et4.getText().toString();
    if (amount == null) amount = "";
    // Field 1026 offsets type by 38, so type 0 sends 38 and type 1 sends 39.
    DataHolder dh = TradeHelper.getDataHolder("12124")
        .setInt("1026", type + 38)
        .setString("1021", TradeHelper.STOCK_ACCOUNTS[spinnerId][0])
        .setString("1019", TradeHelper.STOCK_ACCOUNTS[spinnerId][1])
        .setString("1036", code)
        .setString("1028", "0")
        .setString("1041", amount);
    TradePack pack = new TradePack(dh.getData());
    TradePack[] pack_to_req = new TradePack[1];
    pack_to_req[0] = pack;
    Request req = new Request(pack_to_req, 21000, screenId);
    // The reply, id 3, is handled by filling et5 from field 1462.
    sendRequest(req, 3, false);
  }

  @Override
  public void showToast(int state) {
    // Maps a validation state to a prompt: 0 means missing code, 1 incomplete code, 2 missing
    // price and 3 missing quantity. Any other state shows nothing.
    if (0 == state) {
      showMessage("   请输入证券代码！");
    } else if (1 == state) {
      showMessage("   请输入完整的证券代码！");
    } else if (2 == state) {
      showMessage("   请输入委托价格！");
    } else if (3 == state) {
      showMessage("   请输入委托数量！");
    }
  }

  @Override
  public void httpCompleted(Response r) {
    DataHolder dh = null;
    TradePack[] tpArray = r.getTradePack();
    int rqstId = r.getTradeRequestId();
    // Replies with request id -1369 are dropped before any parsing.
    if (rqstId == -1369) return;
    /*******************************************************************
     * 成功回报数据处理
     ******************************************************************/
    if (tpArray != null) {
      dh = DataHolder.getFrom(tpArray[0].getData());
      if (rqstId == 2) {
        // A failed 12460 shows the server message but still reaches boolifentrust = true below, so
        // the follow-up 12124 query is sent anyway.
        if (!dh.isOK()) {
          showMessage(dh.getMessage());
        }
        if (dh.isOK() && dh.getRowCount() > 0) {
          String gdh = dh.getString(0, "1021");
          if (gdh != null && TradeHelper.STOCK_ACCOUNTS.length > 0) {
            // When the server's account (field 1021) differs from the selected one, the spinner
            // moves to the first STOCK_ACCOUNTS row whose column 0 matches; no match leaves it as
            // it is.
            if (!gdh.equals(TradeHelper.STOCK_ACCOUNTS[spinnerId][0])) {
              for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
                if (gdh.equals(TradeHelper.STOCK_ACCOUNTS[i][0])) {
                  sp1.setSelection(i);
                  break;
                }
              }
            }
          }
          et3.setText(dh.getString(0, "1037"));
        }
        boolifentrust = true;
      } else if (rqstId == 3) {
        if (dh.isOK() && dh.getRowCount() > 0) {
          et5.setText(dh.getString(0, "1462"));
        }
      } else if (rqstId == 4) {
        // On success the contract number from field 1042 is shown through showMessageQuit; a
        // failure shows the server message.
        if (dh.isOK()) {
          String htbh = dh.getString(0, "1042");
          showMessageQuit("　　委托请求提交成功。合同号为：" + htbh);
        } else {
          showMessage(dh.getMessage());
        }
      }
    } else {
      // Only a reply with no packs for the order (id 4) is reported. It asks the user to check
      // today's orders, since the order may have gone through. Packless replies to ids 2 and 3 are
      // silent.
      if (rqstId == 4) {
        showMessage("　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。");
        return;
      }
    }

  }

  @Override
  public void httpException(Exception e) {

  }

  @Override
  public void onCreateOptionMenu(Menu menu) {
  }

  @Override
  public void clean() {
  }

  @Override
  public void onOptionMenuSelect(int item) {

  }

  @Override
  public void init() {
    Bundle bundle = this.getIntent().getExtras();
    type = bundle.getInt("screenId");
    // For example, type 1 gives screenId 3161. Only 0 and 1 get a title.
    screenId = 3160 + type;
    setContentView(R.layout.bond_trading_layout);
    if (type == 0) {
      super.setTradeTitle("债券入质");
    } else if (type == 1) {
      super.setTradeTitle("债券出质");
    }
    // Spinner labels are column 1 of each STOCK_ACCOUNTS row, kept in array order so that
    // positions match spinnerId.
    String[] stock = new String[TradeHelper.STOCK_ACCOUNTS.length];
    for (int i = 0; i < stock.length; i++) {
      stock[i] = TradeHelper.STOCK_ACCOUNTS[i][1];
    }
    sp1 = (Spinner) findViewById(R.id.bt_sp1);
    sp1.setPrompt("请选择股东帐号");
    ArrayAdapter<String> adap = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, stock);
    adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    sp1.setVisibility(1);
    sp1.setAdapter(adap);
    sp1.setOnItemSelectedListener(new BondTradingSpinnerListener());
    (et2 = (EditText) findViewById(R.id.bt_et2)).setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(6) });
    // The length filter above caps the code at six characters, so the watcher's query fires only
    // once the box is full.
    et2.addTextChangedListener(new StockCodeWatcher(this));
    et3 = (EditText) findViewById(R.id.bt_et3);
    et4 = (EditText) findViewById(R.id.bt_et4);
    et5 = (EditText) findViewById(R.id.bt_et5);
    et6 = (EditText) findViewById(R.id.bt_et6);

    btn1 = (Button) findViewById(R.id.bt1);
    btn1.setOnClickListener(new BondTradingSubmitClickListener(this));
    btn2 = (Button) findViewById(R.id.bt2);
    btn2.setOnClickListener(new BondTradingCleanClickListener(this));
  }

  class StockCodeWatcher implements TextWatcher {
    private BondTrading ctrl;

    StockCodeWatcher(BondTrading ctrl) {
      super();
      this.ctrl = ctrl;
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Only a full six-character code is queried. Any shorter text, including an empty box,
      // clears the dependent fields and code.
      if (s.toString().length() == 6 && s.toString().length() > 0) {
        ctrl.code = ctrl.et2.getText().toString();
        ctrl.send12460();
        ctrl.boolifentrust = true;
      } else {
        ctrl.cleanData();
      }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
  }

  @Override
  public void destroy() {

  }

  @Override
  public void update() {
    // Sends at most one 12124 each time the flag was set, however often update runs.
    if (boolifentrust) {
      send12124();
      boolifentrust = false;
    }
  }
}
