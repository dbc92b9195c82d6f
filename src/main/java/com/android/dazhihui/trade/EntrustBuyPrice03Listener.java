/*
 * Copies mBuyPriceTxt03's text into the price field mPriceEt, then lets Entrust set that field's
 * selection through setPriceEtSelection.
 */
package com.android.dazhihui.trade;

import android.view.View;

class EntrustBuyPrice03Listener
  implements View.OnClickListener
{
  final Entrust outer;
  
  EntrustBuyPrice03Listener(Entrust outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    this.outer.mPriceEt.setText(this.outer.mBuyPriceTxt03.getText().toString());
    this.outer.setPriceEtSelection();
  }
}
