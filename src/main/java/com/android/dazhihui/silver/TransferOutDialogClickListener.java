/*
 * Click handler for the views of a transfer-out dialog on the SilverMinuteScreen. buttonExit
 * dismisses the dialog, while button2 and button3 each open TransferOutScreen with
 * baiyin_capital_transfer_out set to 0 or 1.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.obravan.dazhihui.R;

class TransferOutDialogClickListener
    implements android.view.View.OnClickListener
{

    TransferOutDialogClickListener(SilverMinuteScreen silverminutescreen, AlertDialog alertdialog)
    {
    	screen = silverminutescreen;
    	dialog = alertdialog;
    }

    @Override
    public void onClick(View v)
    {
        // A view with none of these three ids does nothing.
        if(v.getId() == R.id.buttonExit)
            dialog.dismiss();
        else
        if(v.getId() == R.id.button2)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("baiyin_capital_transfer_out", 0);
            screen.changeTo(TransferOutScreen.class, bundle);
        }
        if(v.getId() == R.id.button3)
        {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("baiyin_capital_transfer_out", 1);
            screen.changeTo(TransferOutScreen.class, bundle1);
        }
    }

	final SilverMinuteScreen screen;
    private final AlertDialog dialog;
}
