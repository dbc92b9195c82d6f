/*
 * Uses the same empty-et2 guard as the shenqing listener, but a non-empty field triggers
 * sendgengxin instead; an empty one only calls showToast(0).
 */
package com.android.dazhihui.trade;

import android.view.View;

class DynamicPasswordUpdateListener
  implements View.OnClickListener
{
  final DynamicPassword outer;
  
  DynamicPasswordUpdateListener(DynamicPassword outer)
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
    this.outer.sendgengxin();
  }
}
