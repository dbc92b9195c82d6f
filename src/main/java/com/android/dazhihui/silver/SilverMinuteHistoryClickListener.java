/*
 * Dialog button handler that clears the static NotificationMessage.sMessage and then moves the
 * SilverMinuteScreen to MessageWarnScreen, passing type 2 and isHistory true in a Bundle.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.util.NotificationMessage;
import com.android.dazhihui.view.MessageWarnScreen;

class SilverMinuteHistoryClickListener
    implements android.content.DialogInterface.OnClickListener
{

    SilverMinuteHistoryClickListener(SilverMinuteScreen silverminutescreen)
    {
    	screen = silverminutescreen;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The message is cleared before the screen change, so MessageWarnScreen no longer finds it
        // in sMessage.
        NotificationMessage.sMessage = null;
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putBoolean("isHistory", true);
        screen.changeTo(MessageWarnScreen.class, bundle);
    }

	final SilverMinuteScreen screen;
}
