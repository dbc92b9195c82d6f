/*
 * Handles the cancel button of the update dialog. A forced flag of "0" exits the process. Any
 * other value dismisses the dialog and sets cancelUpdate on the manager.
 */
package com.android.dazhihui.util;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener{
    final UpdateManager manager;
    private final String forcedFlag;
    
    UpdateCancelListener(UpdateManager manager, String forcedFlag) {
        this.manager = manager;
        this.forcedFlag = forcedFlag;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (forcedFlag.equals("0")) {
            System.exit(0);
        }
        else {
            dialog.dismiss();
            // The download loop in UpdateTask checks cancelUpdate after each chunk it writes.
            manager.cancelUpdate = true;
        }
    }
}
