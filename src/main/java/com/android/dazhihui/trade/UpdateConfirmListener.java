/*
 * Dialog confirm handler that copies the password field into owner.LoginPass and then calls
 * owner.sendgengxin, so that call sees the current password.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class UpdateConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final TradeLogin owner;

    UpdateConfirmListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.LoginPass = owner.tl_password.getText().toString();
        owner.sendgengxin();
    }
}
