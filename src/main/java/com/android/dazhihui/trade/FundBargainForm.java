/*
 * A query form with a start date field and an end date field, filled at start with TradeHelper's
 * begin and end dates. The query button is handed to FundBargainQueryClick together with this
 * activity. showToast shows a centred message about missing dates, and the network and menu
 * callbacks do nothing.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

public class FundBargainForm extends WindowsManager {
  EditText bf_edate;
  EditText bf_sdate;
  private Button btn;

  @Override
  public void clean() {}

  @Override
  public void destroy() {}

  @Override
  public void httpCompleted(Response response) {}

  @Override
  public void httpException(Exception e) {}

  @Override
  public void init() {
    screenId = 3070;
    setContentView(R.layout.fundbargainform_layout);
    bf_sdate = (EditText) findViewById(R.id.bf_tx1);
    bf_edate = (EditText) findViewById(R.id.bf_tx2);
    bf_sdate.setText(TradeHelper.getBeginDate());
    bf_edate.setText(TradeHelper.getEndDate());
    btn = ((Button) findViewById(R.id.tl_btn));
    // The listener gets this activity, so it can read both date fields and call showToast.
    btn.setOnClickListener(new FundBargainQueryClick(this));
  }

  @Override
  public void onCreateOptionMenu(Menu menu) {}

  @Override
  public void onOptionMenuSelect(int i) {}



  /**
   * 0 means both dates are empty, and any other value means one is missing.
   */
  @Override
  public void showToast(int i) {
    if (i == 0) {
      Toast toast = Toast.makeText(this, "　　起始日期和结束日期都必须填写。", Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }
    Toast toast = Toast.makeText(this, "　　起始日期、结束日期未填写完整。", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  @Override
  public void update() {}
}
