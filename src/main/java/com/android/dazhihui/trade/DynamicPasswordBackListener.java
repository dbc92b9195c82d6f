/*
 * Back button of the DynamicPassword screen; clicking it simply finishes that activity, with no
 * other cleanup here.
 */
package com.android.dazhihui.trade;

import android.view.View;

class DynamicPasswordBackListener
  implements View.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordBackListener(DynamicPassword outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    this.outer.finish();
  }
}
