/*
 * A WindowsManager subclass that adds two message dialogs and gives empty bodies to the init,
 * clean, update, destroy, network and menu hooks. showMessage only informs. showMessageQuit
 * attaches TradeFinishClickListener to its confirm button.
 */
package com.android.dazhihui;

import android.app.AlertDialog;
import android.view.Menu;

import com.android.dazhihui.net.Response;

public class WindowsManagerTrade extends WindowsManager {
    public void showMessage(String warnTxt) {
        // A null button listener means the confirm button only closes the dialog.
        new AlertDialog.Builder(this).setMessage(warnTxt).setPositiveButton("确定", null).show();
    }

    public void showMessageQuit(String showText) {
        new AlertDialog.Builder(this).setMessage(showText).setPositiveButton("确定", new TradeFinishClickListener(this)).show();
    }

    public void init() {
    }

    public void clean() {
    }

    public void update() {
    }

    public void destroy() {
    }

    public void httpCompleted(Response response) {
    }

    public void httpException(Exception e) {
    }

    public void onCreateOptionMenu(Menu menu) {
    }

    public void onOptionMenuSelect(int ItemId) {
    }
}
