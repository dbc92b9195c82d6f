/*
 * Wraps an AlertDialog with confirm and cancel buttons that forward to the Callback given through
 * setCallback. The alert closes itself after either button. The callback lives in a field rather
 * than in arguments, so a dialog the system recreates has none, and its buttons then only close
 * it.
 */
package com.android.dazhihui.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks to confirm a choice before the login goes on; the callback hears confirm or cancel.
 */
public class BootstrapDialog extends DialogFragment {

    public interface Callback {
        void onSelectConfirmed();

        void onSelectCanceled();
    }

    /**
     * Stays null unless setCallback is called before the dialog is shown.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Closing with the back key or a tap outside calls neither callback method, since only the
        // buttons' listeners forward.
        return new AlertDialog.Builder(getActivity()).setMessage("确定继续登录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a callback the button still closes the dialog.
                        if (callback != null) {
                            callback.onSelectConfirmed();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onSelectCanceled();
                        }
                    }
                }).create();
    }
}
