/*
 * Sends the tell-a-friend message only when the input holds exactly 11 characters.
 */
package com.android.dazhihui.view;

import android.view.View;

class ToldFriendSendListener implements View.OnClickListener{
    final ToldFriendScreen screen;

    ToldFriendSendListener (final ToldFriendScreen _screen){
        this.screen = _screen;
    }

    @Override
    public void onClick(View v) {
        // Any other length, including empty input, makes the click do nothing, with no message
        // shown.
        if(screen.et_input.getText().toString().length()==11){
            screen.send();
        }
    }
}
