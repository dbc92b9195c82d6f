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
                    if (((WindowsManager) this.manager).popupWindow != null && ((WindowsManager) this.manager).popupWindow.isShowing()) {
                        ((WindowsManager) this.manager).popupWindow.dismiss();
                        break;
                    }
                    break;
            }
        }
        // Always returns false, so the key event is not consumed.
        return false;
    }
}
