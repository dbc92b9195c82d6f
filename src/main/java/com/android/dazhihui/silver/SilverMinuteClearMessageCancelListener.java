/*
 * Dialog cancel handler that sets the shared static NotificationMessage.sMessage to null, so a
 * cancel by back key or by an outside touch also drops the stored message.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

import com.android.dazhihui.util.NotificationMessage;

class SilverMinuteClearMessageCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    SilverMinuteClearMessageCancelListener(SilverMinuteScreen silverminutescreen)
    {
    	screen = silverminutescreen;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        NotificationMessage.sMessage = null;
    }

	final SilverMinuteScreen screen;
}
