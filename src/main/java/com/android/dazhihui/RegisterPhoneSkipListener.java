/*
 * Skip button of the phone-registration dialog: it sets WindowsManager.IsCancleRegisterPhone to
 * true, the opposite of what MobileCheckClickListener does, then dismisses the dialog.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

/**
 * 注册手机号码，点击跳过
 */
class RegisterPhoneSkipListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    RegisterPhoneSkipListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WindowsManager.IsCancleRegisterPhone = true;
        dialog.dismiss();
    }
}
