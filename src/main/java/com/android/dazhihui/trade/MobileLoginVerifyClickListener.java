/*
 * Click handler that forwards each tap to MobileLogin.initverifed_handleCommand, holding only the
 * login reference.
 */
package com.android.dazhihui.trade;

import android.view.View;

class MobileLoginVerifyClickListener
  implements View.OnClickListener
{
  final MobileLogin login;
  
  MobileLoginVerifyClickListener(MobileLogin mobileLogin)
  {
    login = mobileLogin;
  }
  
  @Override
  public void onClick(View view)
  {
    login.initverifed_handleCommand();
  }
}
