/*
 * Copies the text shown in mRisePriceTxt into the price field, then lets Entrust place the cursor.
 */
package com.android.dazhihui.trade;

import android.view.View;

class RisePriceFillClick
  implements View.OnClickListener
{
  final Entrust entrust;

  RisePriceFillClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    this.entrust.mPriceEt.setText(this.entrust.mRisePriceTxt.getText().toString());
    this.entrust.setPriceEtSelection();
  }
}
