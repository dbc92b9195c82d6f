/*
 * Copies the text of mNowPriceEt into the price field, then lets Entrust place the cursor.
 */
package com.android.dazhihui.trade;

import android.view.View;

class NowPriceFillClick
  implements View.OnClickListener
{
  final Entrust entrust;

  NowPriceFillClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    this.entrust.mPriceEt.setText(this.entrust.mNowPriceEt.getText().toString());
    this.entrust.setPriceEtSelection();
  }
}
