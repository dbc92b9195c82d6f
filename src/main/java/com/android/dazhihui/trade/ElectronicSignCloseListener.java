/*
 * Closes ElectronicSign: it removes screen 30571 only when mType is "1", always removes 30572,
 * then finishes. mType must be non-null.
 */
package com.android.dazhihui.trade;

import android.view.View;

class ElectronicSignCloseListener
  implements View.OnClickListener
{
  final ElectronicSign outer;
  
  ElectronicSignCloseListener(ElectronicSign outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    if (this.outer.mType.equals("1")) {
      this.outer.removeScreenById(30571);
    }
    this.outer.removeScreenById(30572);
    this.outer.finish();
  }
}
