/*
 * Dialog button listener that does nothing when clicked; it only keeps a reference to the
 * fragment.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

class MinuteEmptyDialogListener implements DialogInterface.OnClickListener {
    final MinuteFragment fragment;

    MinuteEmptyDialogListener(MinuteFragment minutefragment) {

        fragment = minutefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
