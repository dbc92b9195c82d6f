package com.android.dazhihui.trade;

import android.view.View;

class EntrustBuyPrice04Listener
  implements View.OnClickListener
{
  final Entrust outer;
  
  EntrustBuyPrice04Listener(Entrust paramEntrust)
  {
    this.outer = paramEntrust;
  }
  
  /**
   * Copies buy level 4 into the order price, then calls setPriceEtSelection.
   */
  public void onClick(View paramView)
  {
    this.outer.mPriceEt.setText(this.outer.mBuyPriceTxt04.getText().toString());
    this.outer.setPriceEtSelection();
  }
}
