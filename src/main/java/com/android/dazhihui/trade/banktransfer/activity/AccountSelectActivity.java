/*
 * Lets the user pick the account for a bank transfer from the lists held in BankTransferData. init
 * reads "from", "bank_type" and "selected" from the launching intent. A "from" of 0 shows bank
 * accounts alone; any other value builds a MergeAdapter with a header and adapter for bank
 * accounts, then a header and adapter for third-party banks. Pressing back reports the choice
 * through setResult, and a 258/513 activity result calls reloadAccounts, which re-queries accounts
 * through YyzApi.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.banktransfer.BankTransferData;
import com.android.dazhihui.trade.banktransfer.adapter.BankAccountAdapter;
import com.android.dazhihui.trade.banktransfer.adapter.ThirdPartyBankAdapter;
import com.android.dazhihui.yyznetapi.YyzApi;
import com.pribevik.app.R;
import com.pribevik.changeskin.SkinManager;

public class AccountSelectActivity extends WindowsManager {
   /**
    * Copied from the "from" extra; 0 selects the single bank-account list, any other value the
    * merged list.
    */
   private int fromType = 0;
   /**
    * Names the list that holds the selection: 0 for bank accounts, any other value for third-party
    * banks; it is also sent back in the result.
    */
   int bankType = 0;
   /**
    * Position within the list chosen by bankType; the other list's adapter gets -1 so none of its
    * rows is marked.
    */
   int selectedIndex = 0;
   BankAccountAdapter bankCardAdapter;
   ThirdPartyBankAdapter thirdPartyAdapter;
   private ListView accountListView;

   /**
    * Cleared by reloadAccounts; back returns the selection with code 512 only when this is true
    * and bankType is 1.
    */
   boolean changed = false;

   @Override
   public void onCreateOptionMenu(Menu menu) {
   }

   @Override
   public void onOptionMenuSelect(int index) {
   }

   @Override
   public void init() {
      setContentView(R.layout.bank_account_select);
      setSystemUITransparent(true, findViewById(R.id.bank_select_header_container), false);
      TextView titleView = (TextView) findViewById(R.id.title_str);
      if (titleView != null) {
         titleView.setText("\u9009\u62e9\u8f6c\u8d26\u94f6\u884c");
      }
      View backView = findViewById(R.id.title_back);
      if (backView != null) {
         backView.setOnClickListener(new BackClickListener(this));
      }
      // The title and back views are null-checked, but this one is not, so the layout must contain
      // title_right_set.
      ImageView addCardView = (ImageView) findViewById(R.id.title_right_set);
      addCardView.setBackgroundResource(R.drawable.icon_add_new);
      addCardView.setVisibility(View.GONE);
      accountListView = (ListView) findViewById(R.id.account_list_lv);
      Intent intent = getIntent();
      // getExtras is used without a null check, so the intent must carry extras; keys that are
      // absent read as 0 from the Bundle.
      if (intent != null) {
         Bundle extras = intent.getExtras();
         fromType = extras.getInt("from");
         View paddingView = findViewById(R.id.view_bank_select_padding);
         if (fromType == 0) {
            paddingView.setVisibility(View.VISIBLE);
         } else {
            paddingView.setVisibility(View.GONE);
         }
         bankType = extras.getInt("bank_type");
         selectedIndex = extras.getInt("selected");
         if (fromType == 0) {
            BankAccountAdapter adapter = new BankAccountAdapter(BankTransferData.bankAccounts,
                  getApplicationContext());
            adapter.setSelectedPosition(selectedIndex);
            accountListView.setAdapter(adapter);
            accountListView.setOnItemClickListener(new BankItemClickListener(this, adapter));
         } else {
            // The add-card button appears only in merged mode and only when transferMode is 1.
            if (BankTransferData.transferMode == 1) {
               addCardView.setVisibility(View.VISIBLE);
               addCardView.setOnClickListener(new AddCardClickListener(this));
            }
            com.commonsware.cwac.merge.MergeAdapter mergeAdapter = new com.commonsware.cwac.merge.MergeAdapter();
            bankCardAdapter = new BankAccountAdapter(BankTransferData.bankAccounts,
                  getApplicationContext());
            thirdPartyAdapter = new ThirdPartyBankAdapter(BankTransferData.thirdPartyBanks,
                  getApplicationContext());
            // Each list gets a header: type 0 or 2 when it has entries, 1 or 3 when it is empty.
            // For example, two bank accounts and no third-party banks give header 0, two bank
            // rows, header 3 and an empty third-party section.
            if (BankTransferData.bankAccounts.size() > 0) {
               mergeAdapter.addView(createBankLabelView(0));
            } else {
               mergeAdapter.addView(createBankLabelView(1));
            }
            bankCardAdapter.setOnBankSelectListener(new BankAccountSelectListener(this));
            mergeAdapter.addAdapter(bankCardAdapter);
            if (BankTransferData.thirdPartyBanks.size() > 0) {
               mergeAdapter.addView(createBankLabelView(2));
            } else {
               mergeAdapter.addView(createBankLabelView(3));
            }
            thirdPartyAdapter.setOnBankSelectListener(new ThirdPartyBankSelectListener(this));
            mergeAdapter.addAdapter(thirdPartyAdapter);
            // Example: bank_type 1 with selected 0 marks the first third-party bank and sets the
            // bank-card adapter to -1.
            if (bankType == 0) {
               bankCardAdapter.setSelectedPosition(selectedIndex);
               thirdPartyAdapter.setSelectedPosition(-1);
            } else {
               thirdPartyAdapter.setSelectedPosition(selectedIndex);
               bankCardAdapter.setSelectedPosition(-1);
            }
            accountListView.setAdapter(mergeAdapter);
         }
      }
   }

   /**
    * Resets changed before the request and shows the loading dialog; handling the reply is left to
    * AccountReloadCallback.
    */
   final void reloadAccounts() {
      changed = false;
      showNetLoadingDialog();
      YyzApi.queryBankAccounts(getApplicationContext(), new AccountReloadCallback(this));
   }

   // Builds the header shown above a bank list; the type selects the label and remark texts.
   private View createBankLabelView(int type) {
      View labelView = getLayoutInflater().inflate(R.layout.layout_s2b_bank_select_label, null);
      TextView typeView = (TextView) labelView.findViewById(R.id.tv_bank_type);
      SkinManager.getInstance().applySkin(typeView);
      TextView remarkView = (TextView) labelView.findViewById(R.id.tv_bank_remark);
      TextView secondRemarkView = (TextView) labelView.findViewById(R.id.tv_bank_remark2);
      // init only passes 0 to 3; any other type returns the view with its layout defaults.
      switch (type) {
         case 0:
            typeView.setVisibility(View.VISIBLE);
            remarkView.setVisibility(View.GONE);
            secondRemarkView.setVisibility(View.GONE);
            typeView.setText("\u4e09\u65b9\u5b58\u7ba1\u94f6\u884c");
            break;
         case 1:
            typeView.setVisibility(View.VISIBLE);
            remarkView.setVisibility(View.VISIBLE);
            secondRemarkView.setVisibility(View.GONE);
            typeView.setText("\u4e09\u65b9\u5b58\u7ba1\u94f6\u884c");
            remarkView.setText("\u60a8\u672a\u7ed1\u5b9a\u4e09\u65b9\u5b58\u7ba1\u94f6\u884c");
            break;
         case 2:
            typeView.setVisibility(View.VISIBLE);
            remarkView.setVisibility(View.GONE);
            secondRemarkView.setVisibility(View.GONE);
            typeView.setText("\u975e\u4e09\u65b9\u5b58\u7ba1\u94f6\u884c");
            break;
         // For an empty third-party list the remark depends on transferMode. Modes 2 and 1 each
         // get their own pair of texts and a skinned second remark. Any other mode hides all three
         // texts, leaving an empty header.
         case 3:
            typeView.setVisibility(View.VISIBLE);
            remarkView.setVisibility(View.VISIBLE);
            secondRemarkView.setVisibility(View.VISIBLE);
            typeView.setText("\u975e\u4e09\u65b9\u5b58\u7ba1\u94f6\u884c");
            if (BankTransferData.transferMode == 2) {
               remarkView.setText("\u60a8\u5c1a\u672a\u5f00\u901a\u6c47\u901a\u5929\u4e0b\u8f6c\u8d26\u6743\u9650\uff0c\u8bf7\u5230\u5bcc\u6613\u8f6f\u4ef6\u5f00\u901a");
               secondRemarkView.setText("(\u5f00\u901a\u6c47\u901a\u5929\u4e0b\u8f6c\u8d26\uff0c\u53ef\u5728\u975e\u4ea4\u6613\u65f6\u95f4\u5411\u975e\u4e09\u65b9\u5b58\u7ba1\u94f6\u884c\u5361\u8f6c\u8d26)");
               SkinManager.getInstance().applySkin(secondRemarkView);
               break;
            }
            if (BankTransferData.transferMode == 1) {
               remarkView.setText("\u60a8\u5c1a\u672a\u6dfb\u52a0\u975e\u4e09\u65b9\u5b58\u7ba1\u94f6\u884c\u5361\uff0c\u8bf7\u70b9\u53f3\u4e0a\u89d2\u6dfb\u52a0");
               secondRemarkView.setText("(\u6dfb\u52a0\u975e\u4e09\u65b9\u5b58\u7ba1\u94f6\u884c\u5361\uff0c\u53ef\u5728\u975e\u4ea4\u6613\u65f6\u95f4\u8f6c\u8d26)");
               SkinManager.getInstance().applySkin(secondRemarkView);
               break;
            }
            typeView.setVisibility(View.GONE);
            remarkView.setVisibility(View.GONE);
            secondRemarkView.setVisibility(View.GONE);
            break;
         default:
            break;
      }
      return labelView;
   }

   @Override
   public void update() {
   }

   @Override
   public void httpCompleted(NetResponse response) {
   }

   @Override
   public void httpException(Exception e) {
   }

   @Override
   public void clean() {
   }

   @Override
   public void destroy() {
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The result is set before super handles the key, since a result set after the activity
      // finishes is not delivered.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         // Code 512 carries the selected index and bank type only for the third-party list after a
         // change; otherwise the caller gets RESULT_OK with no data.
         if (bankType == 1 && changed) {
            Intent intent = new Intent();
            intent.putExtra("selected", selectedIndex);
            intent.putExtra("bank_type", bankType);
            setResult(512, intent);
         } else {
            setResult(RESULT_OK);
         }
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request 258 ending with result 513 reloads; any other result is ignored after the
      // superclass call.
      if (requestCode == 258 && resultCode == 513) {
         reloadAccounts();
      }
   }
}
