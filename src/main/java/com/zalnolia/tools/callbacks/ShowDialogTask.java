/*
 * Runnable whose run shows a dialog from the stored AlertDialog.Builder; the StockLinkSpan and
 * Activity are fixed at construction.
 */
package com.zalnolia.tools.callbacks;

import android.app.Activity;
import android.app.AlertDialog;

import com.zalnolia.tools.ui.StockLinkSpan;

/**
 * 弹出提示对话框，需要判断界面是否正在销毁
 */
public class ShowDialogTask implements Runnable {
    final StockLinkSpan dialog;
    private final AlertDialog.Builder builder;
    private final Activity activity;

    public ShowDialogTask(final StockLinkSpan span, final Activity context, final AlertDialog.Builder dialogBuilder) {
        dialog = span;
        activity = context;
        builder = dialogBuilder;
    }

    public void run() {
        // When the activity is finishing, nothing is shown; each run that passes calls show, which
        // creates and shows a new dialog.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }
}
