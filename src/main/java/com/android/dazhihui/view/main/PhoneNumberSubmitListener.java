/*
 * Click handler that takes an input of exactly 11 characters, stores it as Globe.phoneNumber,
 * sends the registration and moves on to the SMS step.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.Globe;

class PhoneNumberSubmitListener implements View.OnClickListener {
    final SettingThirdScreen screen;
    private final EditText cellphoneInput;

    PhoneNumberSubmitListener(SettingThirdScreen screen, EditText editText) {
        this.screen = screen;
        this.cellphoneInput = editText;
    }

    @Override
    public void onClick(View v) {
        String cell = this.cellphoneInput.getText().toString();
        // Any other length is ignored silently, with no message and no state change.
        if (cell.length() == 11) {
            Globe.phoneNumber = cell;
            this.screen.sendRegister();
            this.screen.gotoSms();
        }
    }
}
