/*
 * Reads a wallet name plus user, activity and wallet codes from the launching intent, then sets a
 * titled layout with one content text view. Each time the screen resumes it shows a loading dialog
 * and asks KqRequest for the voucher instructions, passing a new InstructionCallback bound to this
 * activity. The WindowsManager hooks, the menu methods and the HTTP methods are all empty.
 */
package com.android.dazhihui.view.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.yyznetapi.KqRequest;

public class VoucherInstructionActivity extends WindowsManager {
  private String userCode;
  private String activityCode;
  private String walletCode;
  private String walletName;
  TextView contentText;

  @Override
  public void init() {
    // Extras are read first because initLayout uses walletName as the title.
    loadExtras();
    initLayout();
  }

  private void loadExtras() {
    Intent intent = getIntent();
    // With no intent, every field gets a fixed value: a default name and three empty codes. With
    // an intent but no extras bundle, nothing is assigned and the fields keep their current
    // values.
    if (intent == null) {
      walletName = "我的卡券";
      userCode = "";
      activityCode = "";
      walletCode = "";
    } else {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // Bundle.getString returns null for any key that is absent, so a bundle missing some keys
        // leaves the matching fields null.
        walletName = extras.getString("WALLET_NAME");
        userCode = extras.getString("USER_CODE");
        activityCode = extras.getString("ACTIVITY_CODE");
        walletCode = extras.getString("WALLET_CODE");
      }
    }
  }

  private void initLayout() {
    setContentView(com.pribevik.app.R.layout.voucher_instruction_activity);
    setSystemUITransparent(true, findViewById(com.pribevik.app.R.id.voucher_instruction_title), false);
    setTradeTitle(walletName);
    contentText = (TextView) findViewById(com.pribevik.app.R.id.voucher_instruction_content);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loading here, after super, sends the request again every time the screen comes back to the
    // foreground, not only on first start.
    loadInstructions();
  }

  private void loadInstructions() {
    // The dialog is shown before the request is sent.
    showNetLoadingDialog();
    KqRequest.loadVoucherInstruction(this, userCode, activityCode, walletCode,
        new InstructionCallback(this));
  }

  @Override
  public void update() {
  }

  @Override
  public void clean() {
  }

  @Override
  public void destroy() {
  }

  @Override
  public void onCreateOptionMenu(Menu menu) {
  }

  @Override
  public void onOptionMenuSelect(int item) {
  }

  @Override
  public void httpCompleted(NetResponse response) {

  }

  @Override
  public void httpException(Exception ex) {
  }

}
