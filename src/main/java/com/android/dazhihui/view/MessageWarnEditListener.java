/*
 * Clicking the edit control asks the warning message screen to switch to its deletable mode
 * through changeToCanDel.
 */
package com.android.dazhihui.view;

import android.view.View;

class MessageWarnEditListener implements View.OnClickListener {

    final MessageWarnScreen screen;

    MessageWarnEditListener(MessageWarnScreen messagewarnscreen) {
        screen = messagewarnscreen;
    }

    public void onClick(View view){
        screen.changeToCanDel();
    }
}
