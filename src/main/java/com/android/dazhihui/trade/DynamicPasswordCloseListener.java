package com.android.dazhihui.trade;

import android.view.View;

class DynamicPasswordCloseListener
  implements View.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordCloseListener(DynamicPassword paramDynamicPassword)
  {
    this.outer = paramDynamicPassword;
  }
  
  /**
   * The close button finishes the screen, the same as the back button.
   */
  public void onClick(View paramView)
  {
    this.outer.finish();
  }
}
