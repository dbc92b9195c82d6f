/*
 * Click handler that closes the popup window of the SharePopup it was given, without sharing
 * anything.
 */
package com.obravan.dazhihui.analytics;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final SharePopup popup;

    PopupCancelListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.popupWindow.dismiss();
    }
}
