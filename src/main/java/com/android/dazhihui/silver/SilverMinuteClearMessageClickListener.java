/*
 * Dialog button handler that sets the shared static NotificationMessage.sMessage to null,
 * whichever button index arrives; it does the same job as the cancel handler, but for a press.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.util.NotificationMessage;

class SilverMinuteClearMessageClickListener
    implements android.content.DialogInterface.OnClickListener
{

    SilverMinuteClearMessageClickListener(SilverMinuteScreen silverminutescreen)
    {
    	screen = silverminutescreen;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        NotificationMessage.sMessage = null;
    }

	final SilverMinuteScreen screen;
}
