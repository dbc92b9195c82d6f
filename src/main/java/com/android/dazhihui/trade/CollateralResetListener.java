package com.android.dazhihui.trade;

import android.view.View;

class CollateralResetListener
  implements View.OnClickListener
{
  final CollateralTo outer;
  
  CollateralResetListener(CollateralTo paramCollateralTo)
  {
    this.outer = paramCollateralTo;
  }
  
  /**
   * Clears the stock code first, then resets the rest through resetData.
   */
  public void onClick(View paramView)
  {
    this.outer.stockCode.setText("");
    this.outer.resetData();
  }
}
