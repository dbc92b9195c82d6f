/*
 * Copies mSellPriceTxt03's text into the price field mPriceEt, then lets Entrust set that field's
 * selection through setPriceEtSelection.
 */
package com.android.dazhihui.trade;

import android.view.View;

class EntrustSellPrice03Listener
  implements View.OnClickListener
{
  final Entrust outer;
  
  EntrustSellPrice03Listener(Entrust outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    this.outer.mPriceEt.setText(this.outer.mSellPriceTxt03.getText().toString());
    this.outer.setPriceEtSelection();
  }
}
