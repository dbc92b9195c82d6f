/*
 * Receives the outcome of GroupModify's add-group request. The loading dialog closes in both
 * cases. Only on success does the screen return RESULT_OK to its caller and finish; on failure it
 * stays open with a toast.
 */
package com.android.dazhihui.view.freestock;

import android.app.Activity;
import android.widget.Toast;

import com.android.dazhihui.freestock.FreeStockManager;

/** The new group was added: the screen reports success and closes; a failure shows why. */
class GroupAddListener implements FreeStockManager.GroupListener {
    private final GroupModify screen;

    GroupAddListener(GroupModify screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(boolean success, String message) {
        // Closed first, so the dialog never outlives the request whichever way it ends.
        screen.dismissNetLoadingDialog();
        if (success) {
            Toast.makeText(screen, "分组已添加", Toast.LENGTH_SHORT).show();
            screen.setResult(Activity.RESULT_OK);
            screen.finish();
        } else {
            // A null message falls back to the fixed failure text.
            Toast.makeText(screen, message == null ? "添加分组失败" : message, Toast.LENGTH_SHORT).show();
        }
    }
}
