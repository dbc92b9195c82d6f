/*
 * Steps backward through Globe.sWarnPublicMess on each button press, showing the message at the
 * decremented activity index in the same AlertDialog. Once the index drops below zero it leaves
 * the dialog. If the BaseThread service is not running it finishes the activity and removes screen
 * 1000; otherwise it opens the message center or the init screen. In both cases it then clears the
 * message list. Any exception, including a missing mShowing field, is printed and swallowed.
 */
package com.android.dazhihui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.screen.NewInitScreen;

import java.lang.reflect.Field;

class PublicMessageNextListener implements DialogInterface.OnClickListener {
    final PublicMessWarnActivity activity;

    PublicMessageNextListener( PublicMessWarnActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // 通过反射修改 mShowing，使点击按钮后对话框不关闭
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");

            activity.index--;
            // For example, with index 1, one press shows message 0 and the next press takes index
            // to -1, which exits.
            if (activity.index < 0) {
                if (!BaseThread.getInstance().isServiceRun()) {
                    activity.finish();
                    WindowsManager.getInstance().removeScreenWithoutId(1000);
                }
                else {
                    Intent intent = new Intent();
                    // Same choice as PublicMessageOpenClickListener: a positive Globe.beginY leads
                    // to the message center with type 0, otherwise to NewInitScreen flagged as a
                    // public message.
                    if ( Globe.beginY > 0 )
                    {
                        intent.putExtra("type", 0);
                        intent.setClass(activity, MessageCenterScreen.class);
                    } else {
                        intent.putExtra( "isPublicMessage", true );
                        intent.setClass(activity, NewInitScreen.class);
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }
                Globe.sWarnPublicMess.clear();
            } else {
                // When the last message is reached, the pressed button is relabelled, because the
                // next press leaves the list.
                if (activity.index == 0) {
                    AlertDialog dlg = (AlertDialog) dialog;
                    Button btn = dlg.getButton(which);
                    btn.setText("首页");
                }
                ((AlertDialog) dialog).setMessage(Globe.sWarnPublicMess.get(activity.index));
                // Done only on the stay-open path; the exit path leaves the field alone, so the
                // dialog closes there as usual.
                field.setAccessible(true);
                field.set(dialog, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
