/*
 * Sends a click on a menu row to one of three actions, chosen by the row id: open settings,
 * refresh via the supplied Refresher, or open the message center.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.main.SettingChildScreen;

/**
 * Distributes menu item click events.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    private final CustomImageHeaderUtils.Refresher refresher;
    
    MenuItemClickListener(Context context, CustomImageHeaderUtils.Refresher refresher){
        this.context = context;
        this.refresher = refresher;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The long row id is narrowed to int before matching. Ids other than 1001, 1002 and 1003
        // are ignored without any effect.
        switch((int)id) {
            case 1001:
                startSettingScreen();
                break;
            case 1003:
                // This calls back into the caller's refresh logic and does not start any activity.
                refresher.refresh();
                break;
            case 1002:
                startMessageScreen();
                break;
        }
    }
    
    private void startSettingScreen() {
        Intent intent = new Intent(context, SettingChildScreen.class);
        // The extra "screenType" with value 1 tells SettingChildScreen which variant to show.
        intent.putExtra("screenType", 1);
        context.startActivity(intent);
    }
    
    private void startMessageScreen() {
        Intent intent = new Intent(context, MessageCenterScreen.class);
        context.startActivity(intent);
    }
}
