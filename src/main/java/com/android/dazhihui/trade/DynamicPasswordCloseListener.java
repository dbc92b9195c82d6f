/*
 * Close button handler for DynamicPassword; like the back button handler, it only finishes the
 * activity.
 */
package com.android.dazhihui.trade;

import android.view.View;

class DynamicPasswordCloseListener
  implements View.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordCloseListener(DynamicPassword outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    this.outer.finish();
  }
}
