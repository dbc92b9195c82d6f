/*
 * Checks that an entrust count was entered. If it is empty, it shows toast 0; otherwise it moves
 * on to EntrustRepurchase.isConfirm.
 */
package com.android.dazhihui.trade;

import android.view.View;

class RepurchaseConfirmClick
  implements View.OnClickListener
{
  final EntrustRepurchase repurchase;

  RepurchaseConfirmClick(EntrustRepurchase repurchase)
  {
    this.repurchase = repurchase;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.repurchase.mETEntrustCount.getText().length() == 0) {
      this.repurchase.showToast(0);
    } else {
      this.repurchase.isConfirm();
    }
  }
}
