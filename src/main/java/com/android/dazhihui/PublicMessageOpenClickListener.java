/*
 * Button handler that opens the message center with type 0 when Globe.beginY is positive, or
 * otherwise NewInitScreen with the isPublicMessage extra. It then clears the public message list
 * and finishes the warning activity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.screen.NewInitScreen;

class PublicMessageOpenClickListener implements DialogInterface.OnClickListener {
    final PublicMessWarnActivity activity;

    PublicMessageOpenClickListener( PublicMessWarnActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        if ( Globe.beginY > 0 )
        {
            intent.putExtra("type", 0);
            intent.setClass(activity, MessageCenterScreen.class);
        } else {
            intent.putExtra( "isPublicMessage", true );
            intent.setClass(activity, NewInitScreen.class);
        }
        activity.startActivity(intent);
        Globe.sWarnPublicMess.clear();
        activity.finish();
    }
}
