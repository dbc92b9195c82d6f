/*
 * A dialog button handler that does nothing, so a click only performs the dialog's default
 * behaviour.
 */
package com.android.dazhihui.util;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{
    
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
