/*
 * Dialog button handler that only closes the dialog it belongs to, leaving the fragment's lists
 * and data untouched.
 */
package com.android.dazhihui.view.mainstub;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final FreeStockFragment fragment;

    DismissDialogListener(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
