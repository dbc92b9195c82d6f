/*
 * Item click handler for the TradeMoreFeatures list; only positions 0 to 2 do anything.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.n.TradeHelper;

class MoreFeaturesClickListener
    implements AdapterView.OnItemClickListener
{

    final TradeMoreFeatures owner;

    MoreFeaturesClickListener(TradeMoreFeatures tradememoryinquiry)
    {
        owner = tradememoryinquiry;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        switch(i)
        {
        case 0:
            // Row 0 opens ProtectorForm and keeps the current screen open.
            owner.changeTo(ProtectorForm.class);
            break;

        case 1:
            // Row 1 opens AccountPass, then removes screen 3050 and finishes this screen.
            owner.changeTo(AccountPass.class);
            owner.removeScreenById(3050);
            owner.finish();
            break;

        case 2:
            // Row 2 clears trade state and re-enters trading before closing the same screens as
            // row 1.
            TradeHelper.clear();
            TradeHelper.enterTrade(owner);
            owner.removeScreenById(3050);
            owner.finish();
            break;

        default:
            break;
        }
    }
}
