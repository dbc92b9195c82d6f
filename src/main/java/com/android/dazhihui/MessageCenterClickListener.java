/*
 * Dialog button handler that sets the global last stock index Globe.StockInfo_Index to -1 and then
 * switches the WindowsManager to MessageCenterScreen, with type 0 in the intent extras.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.view.MessageCenterScreen;

/**
 * 进入消息管理
 */
class MessageCenterClickListener implements DialogInterface.OnClickListener {
    final WindowsManager windowsManager;

    MessageCenterClickListener( WindowsManager windowsManager ) {
        this.windowsManager = windowsManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Globe.StockInfo_Index = -1;

        Intent intent = new Intent(windowsManager.getApplicationContext(), MessageCenterScreen.class);

        intent.putExtra("type", 0);
        windowsManager.changeTo(intent);
    }
}
