package com.android.dazhihui.view.userInfo;

import android.content.DialogInterface;

/** "取消" of the bind dialog: nothing changes; the dialog closes by itself. */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final ThirdAccountInfo activity;

    CancelDialogListener(ThirdAccountInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
