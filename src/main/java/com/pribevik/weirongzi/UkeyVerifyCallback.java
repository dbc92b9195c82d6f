/*
 * Handles the GT1009 reply in the UKey sequence. A non-empty ukey_serial_no continues with
 * parent.requestLoginCert, keeping the dialog. An empty value, or an error, closes the dialog and
 * shows the same toast the parent uses.
 */
package com.pribevik.weirongzi;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.json.JSONObject;

class UkeyVerifyCallback extends BaseResponseHandler {
    private final Dialog dialog;
    private final Context context;
    final UkeySignCallback parent;

    UkeyVerifyCallback(UkeySignCallback parent, BaseActivity activity, Dialog dialog, Context context) {
        super(activity);
        this.parent = parent;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    protected void onObjectResult(JSONObject result) {
        String ukeySerialNo = result.optString("ukey_serial_no");
        // optString gives "" for a missing key, so an absent serial takes the failure branch.
        if (ukeySerialNo != null && !"".equals(ukeySerialNo)) {
            parent.requestLoginCert(dialog, context);
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(context, "流水号申请失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void handleError(String string, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(context, "流水号申请失败，请稍后再试", Toast.LENGTH_SHORT).show();
        super.handleError(string, message);
    }
}
