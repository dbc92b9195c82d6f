/*
 * Receives the outcome of GroupModify's rename request. The loading dialog always closes. Success
 * toasts, sets RESULT_OK and finishes the screen; failure leaves the screen open and toasts the
 * reason.
 */
package com.android.dazhihui.view.freestock;

import android.app.Activity;
import android.widget.Toast;

import com.android.dazhihui.freestock.FreeStockManager;

/** The group was renamed: the screen reports success and closes; a failure shows why. */
class GroupModifyListener implements FreeStockManager.GroupListener {
    private final GroupModify screen;

    GroupModifyListener(GroupModify screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(boolean success, String message) {
        // Runs before the branch, so neither outcome leaves the dialog spinning.
        screen.dismissNetLoadingDialog();
        if (success) {
            Toast.makeText(screen, "分组已修改", Toast.LENGTH_SHORT).show();
            screen.setResult(Activity.RESULT_OK);
            screen.finish();
        } else {
            // The server's message is shown when present, otherwise a fixed failure text.
            Toast.makeText(screen, message == null ? "修改分组失败" : message, Toast.LENGTH_SHORT).show();
        }
    }
}
