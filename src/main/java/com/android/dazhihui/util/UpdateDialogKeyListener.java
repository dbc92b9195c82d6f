/*
 * A key listener that swallows the search and menu keys for the dialog it is attached to, with the
 * same logic as UpdateDialogKeyBlocker.
 */
package com.android.dazhihui.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateDialogKeyListener implements DialogInterface.OnKeyListener{
    final UpdateManager manager;
    
    UpdateDialogKeyListener(UpdateManager manager) {
        this.manager = manager;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // Only search and menu are consumed, so back still reaches the dialog.
        return (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_MENU);
    }

}
