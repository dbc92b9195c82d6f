/*
 * Dialog button listener that keeps the StockLinkSpan given to its constructor; its onClick
 * ignores both the dialog and the button that was pressed.
 */
package com.zalnolia.tools.callbacks;

import android.content.DialogInterface;

import com.zalnolia.tools.ui.StockLinkSpan;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final StockLinkSpan dialog;

    public ConfirmDialogListener(final StockLinkSpan instance) {
        super();
        dialog = instance;
    }

    public void onClick(final DialogInterface dlg, final int button) {
    }
}
