package com.android.dazhihui.trade;

import android.view.View;

class EntrustSellPrice03Listener
  implements View.OnClickListener
{
  final Entrust outer;
  
  EntrustSellPrice03Listener(Entrust paramEntrust)
  {
    this.outer = paramEntrust;
  }
  
  /**
   * Copies sell level 3 into the order price, then calls setPriceEtSelection.
   */
  public void onClick(View paramView)
  {
    this.outer.mPriceEt.setText(this.outer.mSellPriceTxt03.getText().toString());
    this.outer.setPriceEtSelection();
  }
}
