/*
 * Copies the text shown in mDropPriceTxt into the price field, then lets Entrust place the cursor.
 */
package com.android.dazhihui.trade;

import android.view.View;

class DropPriceFillClick
  implements View.OnClickListener
{
  final Entrust entrust;

  DropPriceFillClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    this.entrust.mPriceEt.setText(this.entrust.mDropPriceTxt.getText().toString());
    this.entrust.setPriceEtSelection();
  }
}
