/*
 * Guards the sendshenqing request: if the et2 field is empty it calls showToast(0) and stops;
 * otherwise it sends.
 */
package com.android.dazhihui.trade;

import android.view.View;

class DynamicPasswordShenqingListener
  implements View.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordShenqingListener(DynamicPassword outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    if (this.outer.et2.getText().toString().length() == 0)
    {
      this.outer.showToast(0);
      return;
    }
    this.outer.sendshenqing();
  }
}
