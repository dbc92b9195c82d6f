/*
 * Records the position picked in a TradeLogin spinner as owner.spinnerId and then asks the owner
 * to re-evaluate the choice through checkChoice; clearing the selection does nothing.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class AccountSpinnerListener
    implements AdapterView.OnItemSelectedListener
{
    final TradeLogin owner;

    AccountSpinnerListener(TradeLogin login)
    {
        owner = login;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // The id is stored before checkChoice runs, so checkChoice can rely on the field as well
        // as the passed value.
        owner.spinnerId = i;
        owner.checkChoice(0, owner.spinnerId);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
