/*
 * Closes the manager's popup window when the menu key goes down while that popup is showing.
 */
package com.android.dazhihui;

import android.view.KeyEvent;
import android.view.View;

class PopupMenuKeyListener implements View.OnKeyListener {
    final WindowsManager manager;

    PopupMenuKeyListener(WindowsManager windowsManager) {
        this.manager = windowsManager;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The menu key closes an open popup.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    // A popup that was never created or is already hidden is left alone.
                    if (this.manager.popupWindow != null && this.manager.popupWindow.isShowing()) {
                        this.manager.popupWindow.dismiss();
                        break;
                    }
                    break;
            }
        }
        // Always returns false, so the key event is never consumed and later handlers still
        // receive it, even after a dismiss.
        return false;
    }
}
