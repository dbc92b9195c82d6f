/*
 * Button listener that passes the click straight to Entrust.clearAllData to reset the order form.
 */
package com.android.dazhihui.trade;

import android.view.View;

class ClearAllDataClick
  implements View.OnClickListener
{
  final Entrust entrust;

  ClearAllDataClick(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void onClick(View view)
  {
    this.entrust.clearAllData();
  }
}
