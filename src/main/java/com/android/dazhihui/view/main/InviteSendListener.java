/*
 * Click handler that sends the invite only when the input holds exactly 11 characters, and
 * otherwise shows the toldfriendfall toast.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.obravan.dazhihui.R;

class InviteSendListener implements View.OnClickListener {
    final SettingThirdScreen screen;

    InviteSendListener(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Length counts characters, not digits, so any 11-character text passes.
        if (this.screen.et_input.getText().toString().length() == 11) {
            this.screen.send();
        } else {
            this.screen.showToast(this.screen.getString(R.string.toldfriendfall));
        }
    }
}
