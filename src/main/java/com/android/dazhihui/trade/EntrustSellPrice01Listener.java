package com.android.dazhihui.trade;

import android.view.View;

class EntrustSellPrice01Listener
  implements View.OnClickListener
{
  final Entrust outer;
  
  EntrustSellPrice01Listener(Entrust paramEntrust)
  {
    this.outer = paramEntrust;
  }
  
  /**
   * Copies sell level 1 into the order price, then calls setPriceEtSelection.
   */
  public void onClick(View paramView)
  {
    this.outer.mPriceEt.setText(this.outer.mSellPriceTxt01.getText().toString());
    this.outer.setPriceEtSelection();
  }
}
