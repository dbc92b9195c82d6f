/*
 * Dialog confirm handler that copies the password field into owner.LoginPass before calling
 * sendGuestVerify, so the request uses the current text.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class GuestVerifyConfirmListener implements DialogInterface.OnClickListener
{
    final TradeLogin owner;

    GuestVerifyConfirmListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.LoginPass = owner.tl_password.getText().toString();
        owner.sendGuestVerify();
    }
}
