/*
 * Copies the selected account-type spinner position into owner.spinnerId and calls
 * owner.checkChoice(0, id) so the login form can react; onNothingSelected leaves state unchanged.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class AccountTypeSpinnerListener
    implements AdapterView.OnItemSelectedListener
{

    final TradeLogin owner;

    AccountTypeSpinnerListener(TradeLogin login)
    {
        owner = login;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        owner.spinnerId = i;
        owner.checkChoice(0, owner.spinnerId);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
