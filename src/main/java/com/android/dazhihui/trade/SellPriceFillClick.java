/*
 * Copies the text shown in mSellPriceTxt05 into the price field, then lets Entrust place the
 * cursor.
 */
package com.android.dazhihui.trade;

import android.view.View;

class SellPriceFillClick
  implements View.OnClickListener
{
  final Entrust entrust;

  SellPriceFillClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    this.entrust.mPriceEt.setText(this.entrust.mSellPriceTxt05.getText().toString());
    this.entrust.setPriceEtSelection();
  }
}
