/*
 * Saves the server address from ipText and the trade address from mTradeEt into RmsAdapter, each
 * only when it passes the screen's checkIpFormat. If either address is saved, the toast reports
 * success and the app exits. Otherwise nothing is stored and the failure message is shown.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.rms.RmsAdapter;
import com.obravan.dazhihui.R;

class ScrectSaveIpListener implements View.OnClickListener {
   final ScrectScreen screen;
   private final EditText ipText;

   ScrectSaveIpListener(ScrectScreen screen, EditText ipText) {
      this.screen = screen;
      this.ipText = ipText;
   }

   public void onClick(View view) {
      String serverIp = this.ipText.getText().toString().trim();
      String tradeIp = this.screen.mTradeEt.getText().toString().trim();
      RmsAdapter adapter = RmsAdapter.get();
      String message = this.screen.getResources().getString(R.string.set_failed);
      // A valid trade address also sets CONN_FLAG and TRADE_TAG to 1, and the adapter is closed
      // after each write.
      if(this.screen.checkIpFormat(tradeIp)) {
         adapter.put("SERTRADEIP", tradeIp);
         adapter.close();
         adapter.put("CONN_FLAG", 1);
         adapter.close();
         adapter.put("TRADE_TAG", 1);
         adapter.close();
         message = this.screen.getResources().getString(R.string.set_success);
      }

      if(this.screen.checkIpFormat(serverIp)) {
         adapter.put("SERIP", serverIp);
         adapter.put("CONN_FLAG", 1);
         adapter.close();
         message = this.screen.getResources().getString(R.string.set_success);
      }

      // The two fields are independent. A valid server address with an invalid trade address still
      // saves one, reports success and exits.
      if(this.screen.checkIpFormat(serverIp) || this.screen.checkIpFormat(tradeIp)) {
         ((DzhApplication)this.screen.getApplication()).setExitApp(true);
         this.screen.onExitApp();
      }

      Toast.makeText(this.screen, message, 3000).show();
   }
}
