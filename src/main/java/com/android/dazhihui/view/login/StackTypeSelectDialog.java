/*
 * Shows a dialog listing four market names and reports the picked name with its paired
 * account-type value to an optional Callback. Every dismissal is reported too, so the caller hears
 * of a pick and then of the close.
 */
package com.android.dazhihui.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Picks the market of a shareholder account. Values are the account types the login sends
 * (A 沪A, a 深A, B 沪B, b 深B).
 */
public class StackTypeSelectDialog extends DialogFragment {

    public interface Callback {
        void onStockTypeSelected(String name, String value);

        void onStackTypeDialogDismissed();
    }

    /**
     * NAMES and VALUES are parallel: the tapped row index picks from both, so the two arrays must
     * keep the same length and order.
     */
    private static final String[] NAMES = { "沪A", "深A", "沪B", "深B" };
    private static final String[] VALUES = { "A", "a", "B", "b" };

    /**
     * Optional: when it is null, picks and dismissals are dropped without any report.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("股东代码类型")
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Example: tapping the second row gives which = 1, so the callback
                            // gets 深A with a.
                            callback.onStockTypeSelected(NAMES[which], VALUES[which]);
                        }
                    }
                }).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            // Runs on every dismissal, including after a pick, so a pick is followed by this call.
            callback.onStackTypeDialogDismissed();
        }
    }
}
