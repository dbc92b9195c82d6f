/*
 * Login "next" button handler: with an empty account field it shows toast 3; otherwise it bundles
 * account, type, type name, password and department and opens DynamicPassword.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

class LoginNextListener implements View.OnClickListener
{
    final TradeLogin owner;

    LoginNextListener(TradeLogin login)
    {
        owner = login;
    }

    public void onClick(View view)
    {
        if (owner.tl_account.getText().toString().length() == 0) owner.showToast(3);
        else
        {
            Bundle bundle = new Bundle();
            // owner.account and owner.type override the account field and the spinner; the form
            // supplies them only when they are null.
            if (owner.account == null) bundle.putString("account", owner.tl_account.getText().toString());
            else bundle.putString("account", owner.account);
            if (owner.type == null) bundle.putString("type", owner.checkaccountype_id(owner.tl_spinner.getSelectedItem().toString()));
            else bundle.putString("type", owner.type);
            bundle.putString("typeName", owner.checkaccountype_name(owner.tl_spinner.getSelectedItem().toString()));
            // The password is sent under the key "passwrod", which the receiving screen must read
            // by that exact spelling.
            bundle.putString("passwrod", owner.tl_password.getText().toString());
            bundle.putString("depart", owner.depart);
            owner.changeTo(DynamicPassword.class, bundle);
            // The field is cleared only after its text has been placed in the Bundle.
            owner.tl_password.setText("");
        }
    }
}
