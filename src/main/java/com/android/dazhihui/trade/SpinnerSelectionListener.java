/*
 * Stores the spinner position selected on TradeLogin in owner.spinnerId and calls
 * owner.checkChoice(0, id) so the form can respond; no selection leaves everything as is.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener
    implements AdapterView.OnItemSelectedListener
{

    final TradeLogin owner;

    SpinnerSelectionListener(TradeLogin login)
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
