/*
 * Dialog button handler that only dismisses the dialog it was called on; it ignores which button
 * was pressed and leaves the SilverMinuteScreen untouched.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class SilverMinuteDialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    SilverMinuteDialogDismissListener(SilverMinuteScreen silverminutescreen)
    {
    	screen = silverminutescreen;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

	final SilverMinuteScreen screen;
}
