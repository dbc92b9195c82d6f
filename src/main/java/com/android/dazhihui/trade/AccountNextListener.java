/*
 * Handles the account step of the TradeLogin form: an empty account field shows toast 3, otherwise
 * account, type id, type name, password and department are packed into a Bundle and the owner
 * switches to the DynamicPassword screen.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

class AccountNextListener
    implements android.view.View.OnClickListener
{

    final TradeLogin owner;

    AccountNextListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(View view)
    {
        if(owner.tl_account.getText().toString().length() == 0)
            owner.showToast(3);
        else
        {
            Bundle bundle = new Bundle();
            // An account already held by the owner takes precedence; the typed text is used only
            // when owner.account is null.
            if(owner.account == null)
                bundle.putString("account", owner.tl_account.getText().toString());
            else
                bundle.putString("account", owner.account);
            if(owner.type == null)
                bundle.putString("type", owner.checkaccountype_id(owner.tl_spinner.getSelectedItem().toString()));
            else
                bundle.putString("type", owner.type);
            // The type name is always looked up from the spinner's current item, even when the
            // type id came from owner.type.
            bundle.putString("typeName", owner.checkaccountype_name(owner.tl_spinner.getSelectedItem().toString()));
            bundle.putString("passwrod", owner.tl_password.getText().toString());
            bundle.putString("depart", owner.depart);
            owner.changeTo(DynamicPassword.class, bundle);
            // The password field is emptied only after changeTo has copied its text into the
            // Bundle.
            owner.tl_password.setText("");
        }
    }
}
