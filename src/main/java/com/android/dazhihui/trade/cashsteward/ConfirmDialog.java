/*
 * Builds its layout in code in the constructor: a padded vertical column with the message above a
 * row of two equal-width buttons, cancel on the left and confirm on the right. Each button first
 * dismisses the dialog, then reports its choice to the listener given at construction. The button
 * texts and the message can be changed later, but the listener cannot.
 */
package com.android.dazhihui.trade.cashsteward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a confirm and a cancel button (texts changeable); the listener hears which one
 * closed it as DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class ConfirmDialog extends Dialog {
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    /**
     * theme goes to Dialog. listener may be null, in which case the buttons only close the dialog.
     */
    public ConfirmDialog(Context context, int theme, final DialogInterface.OnClickListener listener) {
        super(context, theme);
        // This is 16dp in pixels; at density 3.0 it is 48 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        negativeButton.setText("取消");
        positiveButton = new Button(context);
        positiveButton.setText("确定");
        // Width 0 with weight 1 makes the two buttons split the row evenly. The positive button
        // gets a copy of these params rather than the same object.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(negativeButton, lp);
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);
        setContentView(root);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener does not need
                // to dismiss it.
                dismiss();
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }

    /**
     * The message starts empty and can be set before or after show.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }
}
