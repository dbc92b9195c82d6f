/*
 * Closes the warning message screen by finishing its activity when the attached view is clicked.
 */
package com.android.dazhihui.view;

import android.view.View;

class MessageWarnCloseListener implements View.OnClickListener {

    final MessageWarnScreen screen;

    MessageWarnCloseListener(MessageWarnScreen messagewarnscreen) {
        screen = messagewarnscreen;
    }

    public void onClick(View view){
        screen.finish();
    }
}
