/*
 * Copies the text shown in mBeforePriceTxt into the price field, then lets Entrust place the
 * cursor through setPriceEtSelection.
 */
package com.android.dazhihui.trade;

import android.view.View;

class BeforePriceFillClick
  implements View.OnClickListener
{
  final Entrust entrust;

  BeforePriceFillClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    this.entrust.mPriceEt.setText(this.entrust.mBeforePriceTxt.getText().toString());
    this.entrust.setPriceEtSelection();
  }
}
