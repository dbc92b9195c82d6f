/*
 * Resets the CollateralTo form: it clears the stock code field first, then calls CollateralTo's
 * resetData for the rest of the form.
 */
package com.android.dazhihui.trade;

import android.view.View;

class CollateralResetListener
  implements View.OnClickListener
{
  final CollateralTo outer;
  
  CollateralResetListener(CollateralTo outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    this.outer.stockCode.setText("");
    this.outer.resetData();
  }
}
