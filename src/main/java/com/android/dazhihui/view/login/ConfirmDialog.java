/*
 * Builds a confirmation dialog in code, with no layout resource: a message text above a row of two
 * equal-width buttons. Each button dismisses the dialog and then makes one Listener call.
 * setMessage can fill the text at any time after construction.
 */
package com.android.dazhihui.view.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with [确定] and [放弃]; the listener hears which one closed it. Back does not close it.
 */
public class ConfirmDialog extends Dialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final TextView messageView;

    public ConfirmDialog(Context context, int theme, final Listener listener) {
        super(context, theme);
        // Besides back, touches outside the dialog also do not cancel it, so a user can only close
        // it with the two buttons.
        setCancelable(false);
        // 16 dp converted to pixels; at density 2.0 the padding is 32 px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("放弃");
        Button confirm = new Button(context);
        confirm.setText("确定");
        // Width 0 with weight 1 splits the row evenly between the two buttons. The second button
        // gets its own copy of the params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, lp);
        buttons.addView(confirm, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);
        setContentView(root);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that opens another
                // screen does not find this one still showing.
                dismiss();
                listener.onConfirm();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
