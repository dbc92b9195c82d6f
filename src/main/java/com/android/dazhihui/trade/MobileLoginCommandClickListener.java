/*
 * Click handler that forwards each tap to MobileLogin.handleCommand, keeping no state beyond the
 * login reference.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MobileLoginCommandClickListener
  implements View.OnClickListener
{
  final MobileLogin login;
  
  MobileLoginCommandClickListener(MobileLogin mobileLogin)
  {
    login = mobileLogin;
  }
  
  @Override
  public void onClick(View view)
  {
    login.handleCommand();
  }
}
