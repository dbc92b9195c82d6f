package com.android.dazhihui.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pribevik.app.R;

/**
 * Help for login problems: what to do about a forgotten password or a locked account, with a
 * button that dials the service line. The listener hears when it closes.
 */
public class LoginQuestionDialog extends DialogFragment {

    public interface Listener {
        void onDismissed();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("登录遇到问题")
                .setMessage("忘记交易密码或账号被锁定时，请本人携带有效身份证件到开户营业部办理，或拨打客服热线咨询。")
                .setPositiveButton("拨打客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + getString(R.string.phonenumber))));
                    }
                }).setNegativeButton(R.string.cancel, null).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
