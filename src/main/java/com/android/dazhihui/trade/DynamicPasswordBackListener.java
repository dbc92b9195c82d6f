package com.android.dazhihui.trade;

import android.view.View;

class DynamicPasswordBackListener
  implements View.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordBackListener(DynamicPassword paramDynamicPassword)
  {
    this.outer = paramDynamicPassword;
  }
  
  /**
   * The back button closes the dynamic-password screen.
   */
  public void onClick(View paramView)
  {
    this.outer.finish();
  }
}
