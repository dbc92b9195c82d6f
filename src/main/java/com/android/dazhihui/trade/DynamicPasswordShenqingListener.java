package com.android.dazhihui.trade;

import android.view.View;

class DynamicPasswordShenqingListener
  implements View.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordShenqingListener(DynamicPassword paramDynamicPassword)
  {
    this.outer = paramDynamicPassword;
  }
  
  public void onClick(View paramView)
  {
    // If et2 is empty, toast 0 is shown and sendshenqing is never called.
    if (this.outer.et2.getText().toString().length() == 0)
    {
      this.outer.showToast(0);
      return;
    }
    this.outer.sendshenqing();
  }
}
