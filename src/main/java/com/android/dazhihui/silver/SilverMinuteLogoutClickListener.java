/*
 * Logs out from a dialog button on the SilverMinuteScreen. It turns off TradeHelper.canHeart, ends
 * the Protector singleton and clears TradeHelper, then finishes the screen itself rather than
 * removing screens by id.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;

class SilverMinuteLogoutClickListener
    implements android.content.DialogInterface.OnClickListener
{

    SilverMinuteLogoutClickListener(SilverMinuteScreen silverminutescreen)
    {
    	screen = silverminutescreen;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        TradeHelper.canHeart = false;
        Protector.getInstance().done();
        TradeHelper.clear();
        screen.finish();
    }

	final SilverMinuteScreen screen;
}
