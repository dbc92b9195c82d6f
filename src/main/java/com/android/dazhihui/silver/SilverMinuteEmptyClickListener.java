/*
 * Dialog button handler with an empty body, for a SilverMinuteScreen dialog choice that needs no
 * action beyond what the dialog itself does.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class SilverMinuteEmptyClickListener
    implements android.content.DialogInterface.OnClickListener
{

    SilverMinuteEmptyClickListener(SilverMinuteScreen silverminutescreen)
    {
    	screen = silverminutescreen;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

	final SilverMinuteScreen screen;
}
