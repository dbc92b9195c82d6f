/*
 * On any dialog click, deletes the adapter entry at the screen's mDelItemIndex, so that index must
 * be set before the dialog opens.
 */
package com.android.dazhihui.view.main;

import android.content.DialogInterface;

class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
    final MyStockEditorScreen screen;

    DeleteItemConfirmListener(MyStockEditorScreen myStockEditorScreen) {
        this.screen = myStockEditorScreen;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.screen.mAdapter.deleteItem(this.screen.mDelItemIndex);
    }
}
