/*
 * Click handler that closes the given SharePopup's window, exactly as PopupCancelListener does;
 * shareWithBitmap attaches it to the cancel button.
 */
package com.obravan.dazhihui.analytics;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final SharePopup popup;

    PopupDismissListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.popupWindow.dismiss();
    }
}
