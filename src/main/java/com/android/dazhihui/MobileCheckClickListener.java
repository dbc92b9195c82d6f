/*
 * Confirm handler of the phone-registration dialog: it marks registration as not skipped, closes
 * the dialog and runs TradeHelper.checkMobile, whose flag is true only for the "freestock" mode.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

import com.android.dazhihui.trade.n.TradeHelper;

/**
 * 注册手机号码，点击后校验手机号
 */
class MobileCheckClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;
    /**
     * Set when the listener is built; it must not be null, because onClick calls equals on it.
     */
    private final String mode;

    MobileCheckClickListener( WindowsManager windowsManager, final String mode2 ) {
        this.windowsManager = windowsManager;
        this.mode = mode2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before checkMobile runs; RegisterPhoneSkipListener sets the same flag to true
        // instead.
        WindowsManager.IsCancleRegisterPhone = false;
        dialog.dismiss();
        if ( this.mode.equals( "freestock" ) ) {
            TradeHelper.checkMobile( windowsManager, true );
        } else {
            TradeHelper.checkMobile( windowsManager, false );
        }
    }
}
