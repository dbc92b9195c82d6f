/*
 * Guest login button handler: it requires both the account and password fields to be non-empty,
 * showing toast 0 otherwise.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.obravan.dazhihui.analytics.ExceptionReporter;

class GuestLoginClickListener
    implements android.view.View.OnClickListener
{

    final TradeLogin owner;

    GuestLoginClickListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(View view)
    {
        if (owner.tl_account.getText().toString().length() == 0 || owner.tl_password.getText().toString().length() == 0)
        {
            owner.showToast(0);
        }
        else
        {
            // On valid input it shows toast 1, logs an analytics event and then asks the owner to
            // send the guest verification request.
            owner.showToast(1);
            ExceptionReporter.logEvent(view.getContext(), "160204");
            owner.sendGuestVerify();
        }
    }
}
