/*
 * Restores default connection settings in RmsAdapter by clearing SERIP and resetting CONN_FLAG,
 * CONNCET_SUCCESS and TRADE_TAG. It then shows a toast and exits the app.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.rms.RmsAdapter;

class ScrectRestoreDefaultListener implements View.OnClickListener {
   final ScrectScreen screen;

   ScrectRestoreDefaultListener(ScrectScreen screen) {
      this.screen = screen;
   }

   public void onClick(View view) {
      RmsAdapter adapter = RmsAdapter.get();
      adapter.put("CONN_FLAG", 0);
      adapter.put("SERIP", "");
      adapter.put("CONNCET_SUCCESS", 1);
      adapter.put("TRADE_TAG", 0);
      adapter.close();
      Toast.makeText(this.screen, "已还原默认的服务器地址", 3000).show();
      ((DzhApplication)this.screen.getApplication()).setExitApp(true);
      // onExitApp runs only after the application's exit flag has been set to true.
      this.screen.onExitApp();
   }
}
