/*
 * Builds an AlertDialog with a title, a message and an OK button. Showing it is left to a
 * ShowDialogTask run on the activity's UI thread.
 */
package com.zalnolia.tools.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.zalnolia.tools.callbacks.ConfirmDialogListener;
import com.zalnolia.tools.callbacks.ShowDialogTask;

/**
 * 提示对话框：标题、内容和一个确定按钮，在界面线程上弹出
 */
public class StockLinkSpan {

    public StockLinkSpan() {
    }

    /**
     * 弹出提示框，activity为空时不弹出
     * @param activity 所在界面
     * @param title 标题
     * @param message 内容
     */
    public void showMessage(Activity activity, String title, String message) {
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Click handling for the button lives in ConfirmDialogListener, which receives this
        // instance.
        builder.setPositiveButton("确定", new ConfirmDialogListener(this));
        // 脚本可能在非界面线程执行，弹框交给界面线程，并在那里判断界面是否正在销毁
        activity.runOnUiThread(new ShowDialogTask(this, activity, builder));
    }
}
