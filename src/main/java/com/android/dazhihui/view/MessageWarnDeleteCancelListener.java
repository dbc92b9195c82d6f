/*
 * Dialog button handler that drops the pending screen.ids without deleting anything, so a later
 * confirm finds null and sends no delete request.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class MessageWarnDeleteCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final MessageWarnScreen screen;

    MessageWarnDeleteCancelListener(MessageWarnScreen messagewarnscreen)
    {
        screen = messagewarnscreen;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        screen.ids = null;
    }
}
