/*
 * Confirms deletion: if ids are pending, it passes them to sendToDelWarning and then clears them,
 * so pressing confirm again without a new selection sends nothing.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class MessageWarnDeleteOkListener
    implements android.content.DialogInterface.OnClickListener
{
    final MessageWarnScreen screen;

    MessageWarnDeleteOkListener(MessageWarnScreen messagewarnscreen)
    {
        screen = messagewarnscreen;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(screen.ids != null)
        {
            screen.sendToDelWarning(screen.ids);
            screen.ids = null;
        }
    }
}
