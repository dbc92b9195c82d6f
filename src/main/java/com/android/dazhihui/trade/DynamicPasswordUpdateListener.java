package com.android.dazhihui.trade;

import android.view.View;

class DynamicPasswordUpdateListener
  implements View.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordUpdateListener(DynamicPassword paramDynamicPassword)
  {
    this.outer = paramDynamicPassword;
  }
  
  public void onClick(View paramView)
  {
    // If et2 is empty, toast 0 is shown and sendgengxin is never called.
    if (this.outer.et2.getText().toString().length() == 0)
    {
      this.outer.showToast(0);
      return;
    }
    this.outer.sendgengxin();
  }
}
