/*
 * Shows stored public messages after a notification tap. onCreate reads notificationId from the
 * intent. Id 2 cancels the public notification and shows the newest entry of Globe.sWarnPublicMess
 * in a dialog. Id 5 cancels the mini-stock notification and closes, and any other id just closes.
 * The chosen entry's position is kept in a field that onCreateDialog reads to build the message
 * text.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.android.dazhihui.util.NotificationMessage;

public class PublicMessWarnActivity extends Activity {
    /**
     * Position in Globe.sWarnPublicMess of the message being shown; it stays -1 until onCreate
     * picks one.
     */
    int index;

    public PublicMessWarnActivity() {
        this.index = -1;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The intent must carry extras. A missing key yields -1, which takes the closing branch.
        int notificationId = getIntent().getExtras().getInt("notificationId", -1);
        if (notificationId == 2) {
            NotificationMessage.getInstance(getApplication()).canclePublicNotification();
            if (Globe.sWarnPublicMess == null || Globe.sWarnPublicMess.size() == 0) {
                finish();
                return;
            }
            // The newest message is the last element. With three messages the index is 2 and
            // dialog 11 is shown; with one message the index is 0 and dialog 10 is shown.
            this.index = Globe.sWarnPublicMess.size() - 1;
            if (this.index == 0) {
                showDialog(10);
            } else {
                showDialog(11);
            }
        } else if (notificationId == 5) {
            NotificationMessage.getInstance(getApplication()).cancleMiniStockNotification();
            finish();
        } else {
            finish();
        }
    }

    /**
     * Dialog 11 offers a next button. Dialog 10, used when only one message exists, offers a home
     * page button. Any other id goes to the default.
     */
    protected Dialog onCreateDialog(int id) {
        if (id == 11) {
            return new AlertDialog.Builder(this).setTitle("公共信息").setMessage(Globe.sWarnPublicMess.get(this.index)).setPositiveButton("下一条", new PublicMessageNextListener(this)).setNegativeButton("取消", new PublicMessageCloseClickListener(this)).setOnCancelListener(new PublicMessageCancelListener(this)).create();
        }
        if (id != 10) {
            return super.onCreateDialog(id);
        }
        Dialog dialog = new AlertDialog.Builder(this).setTitle("公共信息").setMessage(Globe.sWarnPublicMess.get(this.index)).setPositiveButton("首页", new PublicMessageOpenClickListener(this)).setNegativeButton("取消", new PublicMessageDismissClickListener(this)).setOnCancelListener(new PublicMessageCancelDismissListener(this)).create();
        return dialog;
    }
}
